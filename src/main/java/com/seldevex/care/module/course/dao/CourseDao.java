/*
 * Stores course rows for the signed-in user in the SQLite table bl_course_info and reads them back
 * as CourseEntity objects. queryPage builds a select on the current user's uid, newest time first,
 * and maps each cursor row through fromCursor, which getModel also uses. onCreate builds the
 * table, and onUpgrade runs the same statement when the old version is below 6. The cursor is
 * closed through the inherited close helper once every row has been read.
 */
package com.seldevex.care.module.course.dao;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.seldevex.care.UserManager;
import com.seldevex.care.common.db.SQLiteOperation;
import com.seldevex.care.module.course.entity.CourseEntity;

import java.util.ArrayList;
import java.util.List;

public class CourseDao extends SQLiteOperation {
	
	public CourseDao(Application application) {
		super(application);
	}
	
	/**
	 * Reads one row at the cursor's current position by column name. Column names differ from
	 * field names: uname fills name, logo fills avatar and files fills filePaths. time is read as
	 * an int and widened to the entity's long.
	 */
	private static CourseEntity fromCursor(Cursor cursor) {
		CourseEntity entity = new CourseEntity();
		
		entity.setId(cursor.getInt(cursor.getColumnIndex("id")));
		entity.setUserId(cursor.getInt(cursor.getColumnIndex("user_id")));
		entity.setUid(cursor.getInt(cursor.getColumnIndex("uid")));
		entity.setName(cursor.getString(cursor.getColumnIndex("uname")));
		entity.setAvatar(cursor.getString(cursor.getColumnIndex("logo")));
		entity.setTime(cursor.getInt(cursor.getColumnIndex("time")));
		entity.setTitle(cursor.getString(cursor.getColumnIndex("title")));
		entity.setContent(cursor.getString(cursor.getColumnIndex("content")));
		entity.setPics(cursor.getString(cursor.getColumnIndex("pics")));
		entity.setFilePaths(cursor.getString(cursor.getColumnIndex("files")));
		
		return entity;
	}
	
	/**
	 * pageNumber goes straight into OFFSET as a row count, and pageSize into LIMIT. For example,
	 * pageNumber 20 and pageSize 10 skip the 20 newest rows and return at most the next 10. An
	 * empty list comes back when nothing matches.
	 */
	public final List queryPage(int pageNumber, int pageSize) {
		List list = new ArrayList();
		StringBuffer sql = new StringBuffer();
		
		// Filters on user_id equal to the current uid from UserManager, so the page holds only
		// that user's courses.
		sql.append("select * from ").append("bl_course_info")
			.append(" where ").append("user_id").append(" = ").append(UserManager.getUserInfo().getUid())
			.append(" order by ").append("time").append(" desc")
			.append("  limit ").append(pageSize).append(" offset ").append(pageNumber);
		
		Cursor cursor = getDatabase().rawQuery(sql.toString(), null);
		while (cursor.moveToNext()) {
			list.add(fromCursor(cursor));
		}
		// Closing comes after the loop because fromCursor needs the cursor open for every row.
		close(cursor);
		
		return list;
	}
	
	@Override
	public Object getModel(Cursor cursor) {
		return fromCursor(cursor);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		StringBuffer buffer = new StringBuffer();
		
		// The if not exists clause makes the statement harmless on an existing table, so onUpgrade
		// can call it again without dropping rows.
		buffer.append(" create table if not exists ").append("bl_course_info (");
		buffer.append("  ").append("id").append("\t\tINTEGER,");
		buffer.append(" ").append("user_id").append("\tINTEGER,");
		buffer.append(" ").append("uid").append("\t\tINTEGER,");
		buffer.append(" ").append("uname").append("\t\tVARCHAR,");
		buffer.append(" ").append("logo").append("\t\tVARCHAR,");
		buffer.append(" ").append("time").append("\t\tINTEGER,");
		buffer.append(" ").append("title").append("\t    VARCHAR,");
		buffer.append(" ").append("content").append("\tVARCHAR,");
		buffer.append(" ").append("pics").append("\t\tVARCHAR,");
		buffer.append(" ").append("files").append("\t\tVARCHAR )");
		
		db.execSQL(buffer.toString());
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Only upgrades from a version below 6 touch this table; later upgrades leave it as it is.
		if (oldVersion < 6) {
			onCreate(db);
		}
	}
}
