/*
 * Stores cookbook entries in the SQLite table bl_cookbook_info and reads them back as
 * CookbookEntity pages for the signed-in user. The base class's lifecycle calls onCreate and
 * onUpgrade to build the table. Every row read goes through fromCursor, whether it is reached
 * through getModel or queryPage. queryPage filters on the uid that UserManager returns when it is
 * called, so a user must be signed in before it runs.
 */
package com.seldevex.care.module.cookbook.dao;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.seldevex.care.UserManager;
import com.seldevex.care.common.db.SQLiteOperation;
import com.seldevex.care.module.cookbook.entity.CookbookEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 菜谱实体数据库操作类
 */
public class CookbookDao extends SQLiteOperation {
	
	public CookbookDao(Application app) {
		super(app);
	}
	
	@Override
	public Object getModel(Cursor cursor) {
		return fromCursor(cursor);
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		// These column names must match the strings fromCursor looks up. "if not exists" lets
		// onUpgrade run the same statement again without failing on an existing table.
		StringBuffer sb = new StringBuffer();
		sb.append(" create table if not exists bl_cookbook_info (");
		sb.append(" id\t\tINTEGER, ");
		sb.append(" user_id\tINTEGER, ");
		sb.append(" uid\t\tINTEGER, ");
		sb.append(" uname\t\tVARCHAR, ");
		sb.append(" logo\t\tVARCHAR, ");
		sb.append(" time\t\tINTEGER, ");
		sb.append(" title\t    VARCHAR, ");
		sb.append(" content\tVARCHAR, ");
		sb.append(" pics\t\tVARCHAR, ");
		sb.append(" files\t\tVARCHAR ");
		sb.append(" )");
		
		db.execSQL(sb.toString());
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Upgrading from any version below 6 creates the table. Later upgrades leave it as it is.
		if (oldVersion < 6) {
			onCreate(db);
		}
	}



	/**
	 * 从游标重构成实体类
	 * 
	 * @param cursor
	 * @return
	 */
	private static CookbookEntity fromCursor(Cursor cursor) {
		// Each column is found by name, so the cursor must come from a query that selects all ten
		// columns, as select * does. time is read with getInt and widened to the entity's long.
		CookbookEntity entity = new CookbookEntity();
		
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
	 * 查询数据
	 * 
	 * @param offset 偏移量
	 * @param limit 查询结果集大小
	 * @return
	 */
	public final List queryPage(final int offset, final int limit) {
		
		List list = new ArrayList();
		
		StringBuffer sb = new StringBuffer();
		// Rows come newest first by time. With offset 10 and limit 10 the result is rows 11 to 20
		// of that order. If fewer rows exist, the list is shorter or empty.
		sb.append("select * from bl_cookbook_info where user_id = " + UserManager.getUserInfo().getUid() + " order by time desc ");
		sb.append(" limit ").append(limit).append(" offset ").append(offset);
		
		Cursor cursor = getDatabase().rawQuery(sb.toString(), null);
		while (cursor.moveToNext()) {
			list.add(CookbookDao.fromCursor(cursor));
		}
		
		// The cursor is closed after the loop, so its resources are released before the list is
		// returned.
		close(cursor);
		
		return list;
	}

}
