/*
 * Keeps group comments in one SQLite table, where the triple (id, foreign_id, comment_type)
 * identifies a row in practice: addOrUpdate inserts only when isExist finds no row for that triple
 * and never rewrites an existing one. Lookups go by id alone (query), by content with content_type
 * 2 (queryByUrl), or by foreign_id and comment_type for a whole list (queryList, handed to the
 * base class getList). updateFilePath later fills file_path on the rows whose content equals a
 * given url, and queryByUrl reads those rows back.
 */
package com.seldevex.care.common.dao;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.seldevex.care.common.cbo.GroupComment;
import com.seldevex.care.common.db.SQLiteOperation;
import com.seldevex.care.common.utils.Log;

import java.util.List;

/**
 * group相关
 */
public class GroupCommentDao extends SQLiteOperation {

	public final static	String TABLE = "bl_group_comment";
	
	public GroupCommentDao(Application app) {
		super(app);
	}
	
	/**
	 * create_time goes into a column declared DOUBLE and comes back through getLong in getModel.
	 */
	private ContentValues createParams(GroupComment groupComment) {
		ContentValues newValues = new ContentValues();
        newValues.put("id", groupComment.getId());
        newValues.put("foreign_id", groupComment.getForeignId());
        newValues.put("comment_type", groupComment.getCommentType());
        newValues.put("content", groupComment.getContent());
        newValues.put("content_type", groupComment.getContentType());
        newValues.put("voice_time", groupComment.getVoiceTime());
        newValues.put("file_path", groupComment.getFilePath());
        newValues.put("reply_user_id", groupComment.getReplyUserId());
        newValues.put("reply_user_name", groupComment.getReplyUseraName());
        newValues.put("create_user_id", groupComment.getCreateUserId());
        newValues.put("create_user_name", groupComment.getCreateUserName());
        newValues.put("create_user_logo", groupComment.getCreateUserLogo());
        newValues.put("create_time", groupComment.getCreateTime());
        return newValues;
	}

	/**
	 * Returns false both for null input and when the triple already exists, so a changed comment
	 * with the same triple is not written; stored rows change only through the delete methods and
	 * updateFilePath.
	 */
	public boolean addOrUpdate(GroupComment groupComment) {
		if (groupComment != null && !isExist(groupComment.getId(), groupComment.getForeignId(), groupComment.getCommentType())) {
			long rowId = super.getDatabase().insert(TABLE, null, createParams(groupComment));
			Log.d("rowId: " + rowId);
			if (rowId > 0) {
				return true;
			}
			return false;
		}
		return false;
	}
	
	/**
	 * Matches on id alone, so it removes every row with that id, whatever its foreign_id or
	 * comment_type.
	 */
	public void del(int id) {
		super.getDatabase().execSQL(" DELETE FROM "+TABLE+" WHERE id = " + id);	
	}
	
	/**
	 * Removes exactly the triple that isExist checks, which lets addOrUpdate insert that comment
	 * again.
	 */
	public void delByForeignId(int id, int foreignId, int commentType) {
		super.getDatabase().execSQL(" DELETE FROM "+TABLE+" WHERE foreign_id = " + foreignId 
				+ " and comment_type = " + commentType 
				+ " and id = " + id
				);	
	}

	/**
	 * Expects the cursor on a row; columns are read by name, and create_time is read as a long.
	 */
	@Override
	public Object getModel(Cursor cursor) {
		GroupComment groupComment = new GroupComment();
		groupComment.setId(cursor.getInt(cursor.getColumnIndex("id")));
		groupComment.setForeignId(cursor.getInt(cursor.getColumnIndex("foreign_id")));
        groupComment.setCommentType(cursor.getInt(cursor.getColumnIndex("comment_type")));
        groupComment.setContent(cursor.getString(cursor.getColumnIndex("content")));
        groupComment.setContentType(cursor.getInt(cursor.getColumnIndex("content_type")));
        groupComment.setVoiceTime(cursor.getInt(cursor.getColumnIndex("voice_time")));
        groupComment.setFilePath(cursor.getString(cursor.getColumnIndex("file_path")));
        groupComment.setReplyUserId(cursor.getInt(cursor.getColumnIndex("reply_user_id")));
        groupComment.setReplyUseraName(cursor.getString(cursor.getColumnIndex("reply_user_name")));
        groupComment.setCreateUserId(cursor.getInt(cursor.getColumnIndex("create_user_id")));
        groupComment.setCreateUserName(cursor.getString(cursor.getColumnIndex("create_user_name")));
        groupComment.setCreateUserLogo(cursor.getString(cursor.getColumnIndex("create_user_logo")));
        groupComment.setCreateTime(cursor.getLong(cursor.getColumnIndex("create_time")));
        return groupComment;
	}
	
	/**
	 * count(*) always yields one row, so the loop reads it once; any count above 0 means the
	 * triple is present.
	 */
	public boolean isExist(int id, int foreignId, int commentType) {
		 boolean isExist = false ;
		 String sql = " select count(*) FROM " + TABLE 
		            + "  WHERE foreign_id = " + foreignId 
			        + " and comment_type = " + commentType 
			        + " and id = " + id 
			        ;
		 Cursor cursor = super.getDatabase().rawQuery(sql, null); 
		 int rows = 0;
		 while (cursor.moveToNext()) {
	         rows = cursor.getInt(0);	    
		 }
		 super.close(cursor);
		 if(rows > 0) {
			 isExist = true ;
		 }
		 return isExist;
	}

	/**
	 * No primary key; duplicate triples are kept out only by the isExist check in addOrUpdate.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) { 
		StringBuffer sbf = new StringBuffer(300);
		sbf.append(" CREATE TABLE IF NOT EXISTS " + TABLE + " (") 
		   .append("	id				INTEGER	" ) 
		   .append("	,foreign_id		INTEGER	" )
		   .append("	,comment_type	INTEGER 	" )
		   
		   .append("	,content		VARCHAR	" ) 
		   .append("	,content_type	INTEGER	" ) 
		   .append("	,voice_time		INTEGER 	" ) 
		   .append("	,file_path		VARCHAR 	" ) 
		   
		   .append("	,reply_user_id 	INTEGER 	" )
		   .append("	,reply_user_name 	VARCHAR 	" ) 
		   
		   .append("	,create_user_id 	INTEGER 	" )
		   .append("	,create_user_name 	VARCHAR 	" ) 
		   .append("	,create_user_logo 	VARCHAR 	" ) 
		   .append("	,create_time		DOUBLE 	" )
		   .append(" )");
		db.execSQL(sbf.toString());
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Below version 6 this creates the table only if it is missing; an existing table is left
		// as it is.
		if(oldVersion < 6) {
			onCreate(db);
			Log.i("CREATE TABLE bl_group_comment");
		}
	}
	
	/**
	 * id alone may match several rows with different foreign_id or comment_type; the loop keeps
	 * the last one read, and null is returned when none match.
	 */
	public GroupComment query(int id) {
		Cursor cursor = null;
		String sql = " SELECT * FROM " + TABLE + " WHERE id = " + id;
		GroupComment model = null;
		cursor = super.getDatabase().rawQuery(sql, null);
		while (cursor.moveToNext()) {
			model = (GroupComment) getModel(cursor);
		}
		super.close(cursor);
		return (GroupComment) model;
	}
	/**
	 * 获取内容为该url的评论（content_type = 2）
	 * @param url
	 * @return GroupComment
	 */
	public GroupComment queryByUrl(String url) {
		// Returns before querying because SQLiteDatabase rejects a null bind argument.
		if (url == null) {
			return null;
		}
		Cursor cursor = null;
		// The url is bound as a parameter, so quotes or other characters in it need no escaping.
		String sql = " SELECT * FROM " + TABLE + " WHERE content_type = 2 and content = ?";
		GroupComment model = null;
		cursor = super.getDatabase().rawQuery(sql, new String[]{url});
		// When several comments share the url, the last row read is returned.
		while (cursor.moveToNext()) {
			model = (GroupComment) getModel(cursor);
		}
		super.close(cursor);
		return (GroupComment) model;
	}
	
	/**
	 * Both ids are ints appended to the SQL; mapping the rows to objects is left to the base class
	 * getList.
	 */
	public List queryList(int foreignId, int commentType) {
		String sql = " SELECT * FROM " + TABLE + " WHERE foreign_id = " + foreignId 
				   + " and comment_type = " + commentType;
		return super.getList(sql);
	}
	
	/**
	 * Matches on content alone, not content_type, so every comment whose content equals the url
	 * gets the path; no match updates nothing.
	 */
	public void updateFilePath(String url,String filePath){
		ContentValues contentValues = new ContentValues();
		contentValues.put("file_path", filePath);
		super.getDatabase().update(TABLE, contentValues, "content=?", new String[]{url});
	}
	
}
