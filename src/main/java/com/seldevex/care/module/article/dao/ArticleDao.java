/*
 * Stores articles in the bl_article_info SQLite table, with each row tagged with the current
 * user's uid. queryArticles reads one page of that user's rows, newest first, mapping each through
 * cursorToArticle, and save replaces a row by id. The table is created in onCreate and, for
 * databases older than version 6, in onUpgrade.
 */
package com.seldevex.care.module.article.dao;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.seldevex.care.UserManager;
import com.seldevex.care.common.db.SQLiteOperation;
import com.seldevex.care.module.article.entity.ArticleEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 文章数据库操作类
 */
public class ArticleDao extends SQLiteOperation  {

	public ArticleDao(Application app) {
		super(app);
	}

	private static ArticleEntity cursorToArticle(Cursor cursor) {
		ArticleEntity article = new ArticleEntity();
		article.setId(cursor.getInt(cursor.getColumnIndex("id")));
		article.setUserId(cursor.getInt(cursor.getColumnIndex("user_id")));
		article.setUid(cursor.getInt(cursor.getColumnIndex("uid")));
		article.setName(cursor.getString(cursor.getColumnIndex("uname")));
		article.setAvatar(cursor.getString(cursor.getColumnIndex("logo")));
		article.setTime((long) cursor.getInt(cursor.getColumnIndex("time")));
		article.setTitle(cursor.getString(cursor.getColumnIndex("title")));
		article.setContent(cursor.getString(cursor.getColumnIndex("content")));
		article.setPics(cursor.getString(cursor.getColumnIndex("pics")));
		article.setFilePaths(cursor.getString(cursor.getColumnIndex("files")));
		return article;
	}

	/**
	 * The first argument is used as the row offset, not as an id: queryArticles(10, 10) skips the
	 * 10 newest rows and returns the next 10.
	 */
	public final List queryArticles(int minId, int pageSize) {
		ArrayList articles = new ArrayList();
		String sql = "select * from bl_article_info where user_id = " + UserManager.getUserInfo().getUid() + " order by time desc " + " limit "
				+ pageSize + " offset " + minId;
		Cursor cursor = getDatabase().rawQuery(sql, null);
		while (cursor.moveToNext()) {
			articles.add(cursorToArticle(cursor));
		}
		close(cursor);
		return articles;
	}

	/**
	 * 保存文章 for the current user; an earlier row with the same id is replaced.
	 */
	public final void save(ArticleEntity article) {
		// Deleting by id first keeps one row per id. The delete matches on id only, not on
		// user_id.
		getDatabase().delete("bl_article_info", "id=?", new String[] { String.valueOf(article.getId()) });
		// uid, uname, logo and files are not written here, so rows saved this way read those
		// columns back without values.
		ContentValues values = new ContentValues();
		values.put("id", article.getId());
		values.put("user_id", UserManager.getUserInfo().getUid());
		values.put("time", article.getTime());
		values.put("title", article.getTitle());
		values.put("content", article.getContent());
		values.put("pics", article.getPics());
		getDatabase().insert("bl_article_info", null, values);
	}

	@Override
	public Object getModel(Cursor cursor) {
		return cursorToArticle(cursor);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// "if not exists" lets onUpgrade call this without error on a database where the table
		// already exists.
		db.execSQL(new StringBuffer().append(" create table if not exists bl_article_info (").append("  id\t\tINTEGER").append(", user_id\tINTEGER").append(", uid\t\tINTEGER")
				.append(", uname\t\tVARCHAR").append(", logo\t\tVARCHAR").append(", time\t\tINTEGER").append(", title\t    VARCHAR")
				.append(", content\tVARCHAR").append(", pics\t\tVARCHAR").append(", files\t\tVARCHAR )").toString());
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		if (oldVersion < 6) {// 建表
			onCreate(db);
		}

	}
}
