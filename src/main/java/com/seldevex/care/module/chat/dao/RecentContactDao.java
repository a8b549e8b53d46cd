/*
 * Keeps conversation-list rows in one table through SQLiteOperation; getModel builds a
 * RecentContact from one cursor row for the base class. Reads and deletes are limited to the
 * logged-in user from UserManager, while saves take the user id from the contact itself. The table
 * has no key, so a single row per user and contact is kept only by saveRecentContact updating
 * first and inserting when nothing matched.
 */
package com.seldevex.care.module.chat.dao;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.seldevex.care.UserManager;
import com.seldevex.care.common.db.SQLiteOperation;
import com.seldevex.care.module.chat.model.RecentContact;

import java.util.List;

/*
 * 最近联系人(会话列表), 每个用户对每个联系人一行
 */
public class RecentContactDao extends SQLiteOperation {

	private final String SQL_TABLE_NAME = "bl_recent_contact";

	/**
	 * Separator after every column definition but the last, which ends with a plain space.
	 */
	private final String SQL_INSERT = " , ";

	public RecentContactDao(Application app) {
		super(app);
	}

	/**
	 * 创建表
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		StringBuffer sql = new StringBuffer();
		sql.append("CREATE TABLE IF NOT EXISTS " + SQL_TABLE_NAME + "( ");
		sql.append("user_id\t\tINTEGER" + SQL_INSERT);// 用户标识
		sql.append("link_user_id\t\tINTEGER" + SQL_INSERT);// 联系人标识
		sql.append("name\t\t\tVARCHAR" + SQL_INSERT);// 联系人姓名
		sql.append("content\t\tVARCHAR" + SQL_INSERT);// 最后一条消息
		sql.append("create_time\t\tINTEGER" + SQL_INSERT);// 最后消息时间(秒)
		sql.append("logo\t\t\tVARCHAR" + SQL_INSERT);// 联系人头像
		sql.append("unread\t\tINTEGER" + SQL_INSERT);// 未读数
		sql.append("type\t\t\tINTEGER" + " ");// 0 联系人, 1 系统消息
		sql.append(" )");
		db.execSQL(sql.toString());
	}

	/**
	 * 升级或变更表
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Reruns onCreate, whose IF NOT EXISTS leaves an existing table and its columns unchanged.
		onCreate(db);
	}

	/**
	 * 当前用户的最近联系人, 最新的在前
	 */
	public final List getRecentContacts() {
		// Rows come back newest first by create_time in seconds.
		return getList("SELECT * FROM " + SQL_TABLE_NAME + " WHERE user_id = ? ORDER BY create_time DESC",
				String.valueOf(UserManager.getUserInfo().getUid()));
	}

	/**
	 * 有则更新, 无则插入. 名字和头像为null时保留原来的
	 */
	public final void saveRecentContact(RecentContact contact) {
		ContentValues v = new ContentValues();
		v.put("user_id", contact.getUserId());
		v.put("link_user_id", contact.getLinkUserId());
		v.put("content", contact.getContent());
		v.put("create_time", contact.getCreateTime());
		v.put("unread", contact.getUnread());
		v.put("type", contact.getType());
		// Leaving a null name or logo out means an update keeps the stored value, while a first
		// insert stores NULL.
		if (contact.getName() != null) {
			v.put("name", contact.getName());
		}
		if (contact.getLogo() != null) {
			v.put("logo", contact.getLogo());
		}
		SQLiteDatabase db = getDatabase();
		int rows = db.update(SQL_TABLE_NAME, v, "user_id = ? AND link_user_id = ?",
				new String[] { String.valueOf(contact.getUserId()), String.valueOf(contact.getLinkUserId()) });
		if (rows == 0) {
			db.insert(SQL_TABLE_NAME, null, v);
		}
	}

	public final void deleteContact(int linkUserId) {
		getDatabase().delete(SQL_TABLE_NAME, "user_id = ? AND link_user_id = ?",
				new String[] { String.valueOf(UserManager.getUserInfo().getUid()), String.valueOf(linkUserId) });
	}

	/**
	 * 更新联系人的名字和头像
	 */
	public final void updateContactInfo(int linkUserId, String name, String logo) {
		ContentValues v = new ContentValues();
		v.put("name", name);
		v.put("logo", logo);
		// Unlike the other writes this matches link_user_id alone, so that contact is updated for
		// every stored user; a null name or logo is written as NULL.
		getDatabase().update(SQL_TABLE_NAME, v, "link_user_id = ?", new String[] { String.valueOf(linkUserId) });
	}

	/**
	 * 转换成具体bean
	 */
	@Override
	public Object getModel(Cursor cursor) {
		RecentContact contact = new RecentContact();
		contact.setUserId(cursor.getInt(cursor.getColumnIndex("user_id")));
		contact.setLinkUserId(cursor.getInt(cursor.getColumnIndex("link_user_id")));
		contact.setName(cursor.getString(cursor.getColumnIndex("name")));
		contact.setContent(cursor.getString(cursor.getColumnIndex("content")));
		contact.setCreateTime(cursor.getLong(cursor.getColumnIndex("create_time")));
		contact.setLogo(cursor.getString(cursor.getColumnIndex("logo")));
		contact.setUnread(cursor.getInt(cursor.getColumnIndex("unread")));
		contact.setType(cursor.getInt(cursor.getColumnIndex("type")));
		return contact;
	}
}
