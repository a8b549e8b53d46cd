/*
 * Base for table classes. Subclasses supply getModel to turn the current cursor row into an
 * object. getList runs a raw query on the shared writable database and collects one model per row.
 * onOpen is an empty default for the table callback.
 */
package com.seldevex.care.common.db;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

/**
 * 表操作的基类. 所有表共用 SQLiteHelper 打开的 teachercare.db
 */
public abstract class SQLiteOperation implements SQLiteHelper.SQLiteTable {

	protected Application app;

	/**
	 * app可以为null, 数据库总是通过应用实例打开
	 */
	public SQLiteOperation(Application app) {
		this.app = app;
	}

	public SQLiteDatabase getDatabase() {
		// SQLiteHelper.newInstance is called on every access, so each query goes through the
		// helper rather than a database handle cached here.
		return SQLiteHelper.newInstance(app).getWritableDatabase();
	}

	public void close(Cursor cursor) {
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
	}

	/**
	 * 查询结果的每一行经getModel转换, args为sql中?的值
	 */
	public ArrayList getList(String sql, String... args) {
		ArrayList list = new ArrayList();
		Cursor cursor = getDatabase().rawQuery(sql, args);
		try {
			while (cursor.moveToNext()) {
				list.add(getModel(cursor));
			}
		} finally {
			close(cursor);
		}
		return list;
	}

	/**
	 * 当前行转换成bean
	 */
	public abstract Object getModel(Cursor cursor);

	@Override
	public void onOpen(SQLiteDatabase db) {
	}
}
