/*
 * Stores content items in one SQLite table where a row is identified by the pair (id, type) rather
 * than by a key; writers delete that pair before inserting, so re-adding replaces the previous
 * copy. NewsListItem rows are tagged with the signed-in user's uid from UserManager and carry only
 * author, time and title. DataItem rows bring their own user_id plus logo, content, pics and
 * files. Reads filter by user_id: queryList4Me pages the current user's items newest first,
 * getMaxSeqId finds the highest id per type, and isContentReaded and setContentReaded read and set
 * the is_read flag, which every insert starts at 0.
 */
package com.seldevex.care.common.dao;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.seldevex.care.UserManager;
import com.seldevex.care.common.db.SQLiteOperation;
import com.seldevex.care.common.entity.DataItem;
import com.seldevex.care.common.utils.Log;
import com.seldevex.care.protocol.NewsListItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ContentItemDao extends SQLiteOperation {

	public final static	String TABLE = "bl_content_info";
	
	public ContentItemDao(Application app) {
		super(app);
	}
	
	/**
	 * Leaves logo, content, pics and files unset, so they are NULL in the new row; user_id is read
	 * from UserManager at call time, not from the item.
	 */
	private ContentValues createContentItemParams(NewsListItem newsListItem, int type) {
		ContentValues newValues = new ContentValues();
		newValues.put("id", newsListItem.contentId);
        newValues.put("user_id", UserManager.getUserInfo().getUid());
        newValues.put("uid", newsListItem.authorId);
        newValues.put("uname", newsListItem.authorName);
        newValues.put("time", newsListItem.creationTime);
        newValues.put("title", newsListItem.title);
        newValues.put("type", type);
        newValues.put("is_read", 0);
        return newValues;
	}

	/**
	 * is_read is always written as 0, so re-adding an item through addOrUpdate marks it unread
	 * again even if it had been read.
	 */
	private ContentValues createParams(DataItem dataItemBean) {
		ContentValues newValues = new ContentValues();
		newValues.put("id", dataItemBean.getId());
		newValues.put("user_id", dataItemBean.getUserId()); 
		newValues.put("uid", dataItemBean.getUid());  
		newValues.put("uname", dataItemBean.getName()); 
		newValues.put("logo", dataItemBean.getAvatar()); 
		newValues.put("time", dataItemBean.getTime()); 
		newValues.put("title", dataItemBean.getTitle()); 
		newValues.put("content", dataItemBean.getContent());
		newValues.put("pics", dataItemBean.getPics()); 
		newValues.put("files", dataItemBean.getFilePaths()); 
		newValues.put("type", dataItemBean.getType()); 
		newValues.put("is_read",  0); 
        return newValues;
	}
	
	/**
	 * Each element must be a NewsListItem, otherwise the cast throws; deleting the (contentId,
	 * type) pair first means duplicates in the list end up as one row.
	 */
	public void addAll(ArrayList notices, int type) {
		for(Iterator itr = notices.iterator(); itr.hasNext();) {
			NewsListItem notice = (NewsListItem) itr.next();
			Log.d(">>>ContentItem:" + notice.toString());
			del(notice.contentId, type);
			super.getDatabase().insert(TABLE, null, createContentItemParams(notice, type));
		}
	}
	
	/**
	 * addOrUpdate deletes the same (id, type) pair again before inserting, so the net result is
	 * one fresh row per item.
	 */
	public void addAll(List notices) {
		for (Iterator itr = notices.iterator(); itr.hasNext();) {
			DataItem notice = (DataItem) itr.next();
			del(notice.getId(), notice.getType());
			addOrUpdate(notice);
		}
	}
	
	/**
	 * Inserts without deleting first, so calling it for an (id, type) already stored leaves two
	 * rows for that pair.
	 */
	public void addContent(NewsListItem notice,int type) {
		super.getDatabase().insert(TABLE, null, createContentItemParams(notice,type));
	}

	/**
	 * True only when the insert yields a positive row id; false for null input or a failed insert,
	 * and in the failed case the delete has already removed the old copy.
	 */
	public boolean addOrUpdate(DataItem notice) {
		if (notice != null) {
			del(notice.getId(), notice.getType());
			long rowId = super.getDatabase().insert(TABLE, null, createParams(notice));
			if (rowId > 0) {
				return true;
			}
			return false;
		}
		return false;
	}
	
	/**
	 * The condition has no user_id, so the matching pair is removed for every user.
	 */
	public void del(int id, int type) {
		String sql = "delete from " + TABLE + " where id = " + id + " and type=" + type;
		super.getDatabase().execSQL(sql);
	}
	
	/**
	 * max over no rows yields one NULL row, which getInt reads as 0, so an empty type returns 0;
	 * stored ids 5, 12 and 9 return 12.
	 */
	public int getMaxSeqId(int userId, int type) {
		int seqNo = 0;
		StringBuffer sbf = new StringBuffer(128);
		sbf.append(" SELECT max(id) FROM ")
		   .append(TABLE)
		   .append(" WHERE user_id=")
		   .append(userId)
		   .append(" AND type=")
		   .append(type);
		Log.v(">>>UnreadCnt SQL:" + sbf.toString());   
		Cursor cursor = super.getDatabase().rawQuery(sbf.toString(), null);
		if (cursor.moveToNext()) {
			seqNo = cursor.getInt(0);
		}
		super.close(cursor);
		Log.d(">>>>>>catalogType:" + type + " maxSeqId:" + seqNo);
		return seqNo;
	}

	@Override
	public DataItem getModel(Cursor cursor) {
		DataItem dataItemBean = new DataItem();
		dataItemBean.setId(cursor.getInt(cursor.getColumnIndex("id")));
		dataItemBean.setUserId(cursor.getInt(cursor.getColumnIndex("user_id")));
		dataItemBean.setUid(cursor.getInt(cursor.getColumnIndex("uid")));
		dataItemBean.setName(cursor.getString(cursor.getColumnIndex("uname")));
		dataItemBean.setAvatar(cursor.getString(cursor.getColumnIndex("logo")));
		dataItemBean.setTime(cursor.getInt(cursor.getColumnIndex("time")));
		dataItemBean.setTitle(cursor.getString(cursor.getColumnIndex("title")));
		dataItemBean.setContent(cursor.getString(cursor.getColumnIndex("content")));
		dataItemBean.setPics(cursor.getString(cursor.getColumnIndex("pics")));
		dataItemBean.setFilePaths(cursor.getString(cursor.getColumnIndex("files")));
		dataItemBean.setType(cursor.getInt(cursor.getColumnIndex("type")));
		dataItemBean.setIsRead(cursor.getInt(cursor.getColumnIndex("is_read")));
        return dataItemBean;
	}
	
	/**
	 * Returns the stored flag (0 after insert, 1 after setContentReaded) or 2 when no row matches,
	 * so callers can tell an unknown item from an unread one.
	 */
	public int isContentReaded(int userId, int id,int type) {
		StringBuffer sbf = new StringBuffer(128);
		sbf.append(" SELECT is_read FROM ")
		   .append(TABLE)
		   .append(" WHERE user_id=")
		   .append(userId)
		   .append(" AND id=")
		   .append(id)
		   .append(" AND type=")
		   .append(type);
		Cursor cursor = super.getDatabase().rawQuery(sbf.toString(), null);
		if (cursor.moveToNext()) {
			int isRead = cursor.getInt(0);
			super.close(cursor);
			return isRead;
		}
		super.close(cursor);
		return 2;	
	}

	/**
	 * No primary key or unique constraint on (id, type); uniqueness depends entirely on callers
	 * running del before they insert.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		StringBuffer sbf = new StringBuffer();
		sbf.append(" create table if not exists " + TABLE + " (") 
			.append("  id		INTEGER, ")
			.append(" type		INTEGER, ")
			.append(" user_id	INTEGER, ")
			.append(" uid		INTEGER, ")
			.append(" uname		VARCHAR, ")
			.append(" logo		VARCHAR, ")
			.append(" time		INTEGER, ")
			.append(" title	    VARCHAR, ")
			.append(" content	VARCHAR, ")
			.append(" pics		VARCHAR, ")
			.append(" files		VARCHAR, ")
			.append(" is_read	INTEGER )")
			;
		db.execSQL(sbf.toString());
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// For versions below 6 this only creates the table if it is missing; an existing table
		// keeps its columns.
		if(oldVersion < 6) {
			onCreate(db);
		}
	}
	
	/**
	 * start is a row offset, not a page number: start 20 with limit 10 returns the 21st to 30th
	 * rows by time, newest first.
	 */
	public List queryList4Me(int start, int limit) {
		ArrayList infos = new ArrayList();
		Cursor cursor = null;
		String sql = "select * from " + TABLE + " where user_id = " + UserManager.getUserInfo().getUid() + " order by time desc "
				+ " limit " + limit + " offset " + start;
		cursor = super.getDatabase().rawQuery(sql, null);
		while (cursor.moveToNext()) {
			infos.add(getModel(cursor));
		}
		super.close(cursor);
		return infos;
	}
	
	/**
	 * Also matches user_id, so another user's copy of the same (id, type) keeps its flag; no
	 * matching row means nothing changes.
	 */
	public void setContentReaded(int userId, int id,int type) {
		StringBuffer sbf = new StringBuffer(128);
		sbf.append(" UPDATE ")
		   .append(TABLE)
		   .append(" SET  is_read=1 ")
		   .append(" WHERE user_id=")
		   .append(userId)
		   .append(" AND id=")
		   .append(id)
		   .append(" AND type=")
		   .append(type);
		super.getDatabase().execSQL(sbf.toString());
	}
}
