/*
 * Stores notices in the SQLite table bl_notice_info and reads them back a page at a time for the
 * logged-in user. onCreate builds the table and onUpgrade reruns it for databases older than
 * version 6. queryNotices runs a paged, newest-first select and turns each row into a NoticeEntity
 * through parseCursor, which getModel also exposes. Database access and cursor closing come from
 * SQLiteOperation through getDatabase and close.
 */
package com.seldevex.care.module.notice.db;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.seldevex.care.UserManager;
import com.seldevex.care.common.db.SQLiteOperation;
import com.seldevex.care.module.notice.model.NoticeEntity;

import java.util.ArrayList;
import java.util.List;

public class NoticeDao extends SQLiteOperation{

	public NoticeDao(Application application) {
		super(application);
	}
	
	/**
	 * 创建通知表
	 */
	public void onCreate(SQLiteDatabase db) {
		// Because of "if not exists" the statement can run again on an existing database without
		// error, which onUpgrade relies on.
		StringBuffer sb = new StringBuffer();
		sb.append(" create table if not exists bl_notice_info ");
		sb.append("( ");
		sb.append(" id\t\tINTEGER,");
		sb.append(" user_id\tINTEGER,");
		sb.append(" uid\t\tINTEGER,");
		sb.append(" uname\t\tVARCHAR,");
		sb.append(" logo\t\tVARCHAR,");
		sb.append(" time\t\tINTEGER,");
		sb.append(" title\t    VARCHAR,");
		sb.append(" content\tVARCHAR,");
		sb.append(" pics\t\tVARCHAR,");
		sb.append(" files\t\tVARCHAR ");
		sb.append(")");
		db.execSQL(sb.toString());
	}

	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Only databases below version 6 get the create call. An existing table is left as it is,
		// so no columns are added to it.
		if(oldVersion < 6) {
			onCreate(db);
		}
	}
	
	public final List queryNotices(int offset, int pageSize) {
		List returnList = new ArrayList();
		
		// Rows come only for the current user's uid, newest first; with pageSize 20 and offset 40
		// the query returns that user's rows 41 to 60.
		String sql = "select * from bl_notice_info where user_id = " + UserManager.getUserInfo().getUid() + " order by time desc "
		 + " limit " + pageSize + " offset " + offset;
		
		Cursor cursor = getDatabase().rawQuery(sql, null);
		
		while(cursor.moveToNext()) {
			returnList.add(parseCursor(cursor));
		}
		// The cursor is closed only after every row has been copied into an entity, so the
		// returned list does not depend on it.
		close(cursor);
		return returnList;
	}

	public Object getModel(Cursor cursor) {
		return parseCursor(cursor);
	}
	
	/**
	 * Columns are looked up by name, so the column order of select * does not matter; time is read
	 * with getInt although the entity field is a long.
	 */
	private static NoticeEntity parseCursor(Cursor cursor) {
		NoticeEntity notice = new NoticeEntity();
		notice.setId(cursor.getInt(cursor.getColumnIndex("id")));
		notice.setUserId(cursor.getInt(cursor.getColumnIndex("user_id")));
		notice.setUid(cursor.getInt(cursor.getColumnIndex("uid")));
		notice.setName(cursor.getString(cursor.getColumnIndex("uname")));
		notice.setAvatar(cursor.getString(cursor.getColumnIndex("logo")));
		notice.setTime(cursor.getInt(cursor.getColumnIndex("time")));
		notice.setTitle(cursor.getString(cursor.getColumnIndex("title")));
		notice.setContent(cursor.getString(cursor.getColumnIndex("content")));
		notice.setPics(cursor.getString(cursor.getColumnIndex("pics")));
		notice.setFilePaths(cursor.getString(cursor.getColumnIndex("files")));
		return notice;
	}
}
