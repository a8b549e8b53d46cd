/*
 * Stores homework records in the local SQLite table bl_homework_info and reads them back as
 * HomeworkItem objects. Each query keeps only rows whose user_id equals the uid from
 * UserManager.getUserInfo(), read at call time. parseCursor is the one row-to-object mapping, and
 * the queries and getModel all use it. replace writes the same fourteen columns back, so a new
 * column means changing onCreate, parseCursor and replace together. Sent and per-uid queries
 * attach up to four comments per homework from GroupCommentDao, while unsent rows get an empty
 * list.
 */
package com.seldevex.care.module.homework.db;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.seldevex.care.UserManager;
import com.seldevex.care.common.dao.GroupCommentDao;
import com.seldevex.care.common.db.SQLiteOperation;
import com.seldevex.care.module.homework.model.HomeworkItem;

import java.util.ArrayList;
import java.util.List;

// 作业DAO
public class HomeworkDao extends SQLiteOperation {
	/**
	 * Reads comment lists by homework id. It is created in the constructor from the same
	 * Application, so it is set before any query runs.
	 */
	private GroupCommentDao groupCommentDao;

	public HomeworkDao(Application app) {
		super(app);
		groupCommentDao = new GroupCommentDao(app);
	}

	/**
	 * Maps the cursor's current row by column name, so the table's column order does not matter.
	 * The stored names differ from the fields: uname fills name, logo fills avatar and files fills
	 * filePaths. time is read with getInt and widened to the long field.
	 */
	private static HomeworkItem parseCursor(Cursor cursor) {
		HomeworkItem entity = new HomeworkItem();
		entity.setId(cursor.getInt(cursor.getColumnIndex("id")));
		entity.setUserId(cursor.getInt(cursor.getColumnIndex("user_id")));
		entity.setUid(cursor.getInt(cursor.getColumnIndex("uid")));
		entity.setName(cursor.getString(cursor.getColumnIndex("uname")));
		entity.setAvatar(cursor.getString(cursor.getColumnIndex("logo")));
		entity.setTime(cursor.getInt(cursor.getColumnIndex("time")));
		entity.setTitle(cursor.getString(cursor.getColumnIndex("title")));
		entity.setContent(cursor.getString(cursor.getColumnIndex("content")));
		entity.setAddress(cursor.getString(cursor.getColumnIndex("address")));
		entity.setPics(cursor.getString(cursor.getColumnIndex("pics")));
		entity.setFilePaths(cursor.getString(cursor.getColumnIndex("files")));
		entity.setPublished(cursor.getInt(cursor.getColumnIndex("isPublished")));
		entity.setCommentCount(cursor.getInt(cursor.getColumnIndex("comment_count")));
		entity.setReader(cursor.getString(cursor.getColumnIndex("reader")));
		return entity;
	}

	/**
	 * Any non-zero isPublished counts as not yet sent. Rows get an empty comment list instead of
	 * null, and no comment query is made.
	 */
	public final ArrayList queryUnsent() {
		ArrayList results = new ArrayList();
		String sql = "select * from bl_homework_info where user_id = "
				+ UserManager.getUserInfo().getUid()
				+ " and isPublished != 0  order by time desc ";
		Cursor cursor = getDatabase().rawQuery(sql, null);
		while (cursor.moveToNext()) {
			HomeworkItem entity = parseCursor(cursor);
			entity.setComments(new ArrayList());
			results.add(entity);
		}
		close(cursor);
		return results;
	}

	/**
	 * Returns up to limit rows whose uid column equals the given uid, newest first, always
	 * starting from the first row. isPublished is not filtered here, so sent and unsent rows are
	 * mixed.
	 */
	public final List queryByUid(int uid, int limit) {
		ArrayList homeworks = new ArrayList();
		List comments = new ArrayList();
		String sql = "select * from bl_homework_info where user_id = "
				+ UserManager.getUserInfo().getUid() + " and uid = " + uid
				+ " order by time desc " + " limit " + limit + " offset " + 0;

		Cursor cursor = getDatabase().rawQuery(sql, null);
		while (cursor.moveToNext()) {
			HomeworkItem entity = parseCursor(cursor);
			// queryList is called once per row, asking for at most four comments for that homework
			// id.
			comments = groupCommentDao.queryList(entity.getId(), 4);
			entity.setComments((ArrayList) comments);
			homeworks.add(entity);
		}
		close(cursor);
		return homeworks;
	}

	/**
	 * Deletes any row with this id, then inserts every field. Calling it twice with one id leaves
	 * a single row holding the latest values. It returns false for null input or a failed insert,
	 * and in that case the old row is already deleted.
	 */
	public final boolean replace(HomeworkItem homework) {
		boolean insertSuccess = false;
		if (homework == null)
			return insertSuccess;

		String sql = "delete from bl_homework_info where id = "
				+ homework.getId();
		// The table declares no key on id, so an insert alone would add a second row with the same
		// id instead of replacing the first.
		getDatabase().execSQL(sql);

		SQLiteDatabase db = getDatabase();
		ContentValues values = new ContentValues();
		values.put("id", homework.getId());
		values.put("user_id", homework.getUserId());
		values.put("uid", homework.getUid());
		values.put("uname", homework.getName());
		values.put("logo", homework.getAvatar());
		values.put("time", homework.getTime());
		values.put("title", homework.getTitle());
		values.put("content", homework.getContent());
		values.put("address", homework.getAddress());
		values.put("pics", homework.getPics());
		values.put("files", homework.getFilePaths());
		values.put("isPublished", homework.getIsPublished());
		values.put("comment_count", homework.getCommentCount());
		values.put("reader", homework.getReader());
		// insert returns the new rowid, or -1 on error. Since id is not a declared primary key,
		// this rowid is SQLite's own row number, not homework.getId().
		long row = db.insert("bl_homework_info", null, values);
		if (row > 0) {
			insertSuccess = true;
		}
		return insertSuccess;
	}

	/**
	 * Returns the sent rows, whose isPublished is exactly 0, newest first. Offset 20 with limit 10 returns
	 * the 21st to 30th rows.
	 */
	public final List querySent(int offset, int limit) {
		ArrayList homeworks = new ArrayList();
		List publishedComments = new ArrayList();
		String sql = "select * from bl_homework_info where user_id = "
				+ UserManager.getUserInfo().getUid() + " "
				+ "and isPublished = 0  order by time desc " + " limit " + limit
				+ " offset " + offset;
		Cursor cursor = getDatabase().rawQuery(sql, null);
		while (cursor.moveToNext()) {
			HomeworkItem entity = parseCursor(cursor);
			publishedComments = groupCommentDao.queryList(entity.getId(), 4);
			entity.setComments((ArrayList) publishedComments);
			homeworks.add(entity);
		}
		close(cursor);
		return homeworks;
	}

	/**
	 * Changes only the isPublished column of rows matching the homework's id and leaves the other
	 * stored fields as they are. If no row has that id, nothing changes and no error is raised.
	 */
	public final void updatePublished(HomeworkItem homeworkEntity) {
		SQLiteDatabase db = getDatabase();
		ContentValues cv = new ContentValues();
		cv.put("isPublished", Integer.valueOf(homeworkEntity.getIsPublished()));
		db.update("bl_homework_info", cv, "id=?",
				new String[] { homeworkEntity.getId() + "" });
	}

	/**
	 * Override for SQLiteOperation that maps a row with the same parseCursor the queries use.
	 */
	@Override
	public Object getModel(Cursor cursor) {
		return parseCursor(cursor);
	}

	/**
	 * Creates the table only if it is absent. No column is declared as a key, which is why replace
	 * deletes before inserting. The tabs in the column list are plain whitespace to SQLite.
	 */
	@Override
	public void onCreate(SQLiteDatabase sql) {
		String buffer = new StringBuffer()
				.append(" create table if not exists")
				.append(" bl_homework_info ( ")
				.append(" id\t\tINTEGER,")
				.append(" user_id\tINTEGER,")
				.append(" uid\t\tINTEGER,")
				.append(" uname\t\tVARCHAR,")
				.append(" logo\t\tVARCHAR,")
				.append(" time\t\tINTEGER,")
				.append(" title\t    VARCHAR,")
				.append(" content\tVARCHAR,")
				.append(" address\tVARCHAR,")
				.append(" pics\t\tVARCHAR,")
				.append(" files\t\tVARCHAR,")
				.append(" isPublished\t\tINTEGER,")
				.append(" comment_count\t\tINTEGER,")
				.append(" reader\t        VARCHAR")
				.append(" )")
				.toString();

		sql.execSQL(buffer);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any stored schema below version 6 reruns the create statement. Because it is "create
		// table if not exists", an existing bl_homework_info table and its rows are kept as they
		// are. Versions 6 and up do nothing here.
		if (oldVersion < 6) {
			onCreate(db);
		}
	}

}
