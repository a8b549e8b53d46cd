package com.seldevex.care.module.chat.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.seldevex.care.UserManager;
import com.seldevex.care.common.db.SQLiteOperation;
import com.seldevex.care.common.utils.Constants;
import com.seldevex.care.module.chat.model.UnreadCount;
import com.seldevex.care.protocol.UnreadsInfo;

import java.util.ArrayList;

/*
 * 未读消息数. 聊天的未读数按对方用户(peer_uid)记, 栏目代码为 Constants.CATALOG_TYPE_MSG
 */
public final class UnreadCountDao extends SQLiteOperation {

	private static final String SQL_TABLE_NAME = "bl_unread_count";

	private static final String SQL_INSERT = " , ";

	private UnreadCountDao() {
		super(null);
	}

	public static UnreadCountDao getInstance() {
		return InstanceHolder.instance;
	}

	private static final class InstanceHolder {
		static final UnreadCountDao instance = new UnreadCountDao();
	}

	/**
	 * 创建表
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		StringBuffer sql = new StringBuffer();
		sql.append("CREATE TABLE IF NOT EXISTS " + SQL_TABLE_NAME + "( ");
		sql.append("id\t\t\tINTEGER PRIMARY KEY AUTOINCREMENT" + SQL_INSERT);
		sql.append("user_id\t\tINTEGER" + SQL_INSERT);// 用户id
		sql.append("catalog_type\t\tINTEGER" + SQL_INSERT);// 会话类型(栏目代码)
		sql.append("unread_cnt\t\tINTEGER" + SQL_INSERT);// 未读数量
		sql.append("peer_uid\t\tINTEGER" + SQL_INSERT);// 对方用户id
		sql.append("msg_seq\t\tINTEGER" + SQL_INSERT);// 消息序号
		sql.append("from_uid\t\tINTEGER" + SQL_INSERT);// 发送者id
		sql.append("to_uid\t\tINTEGER" + SQL_INSERT);// 接收者id
		sql.append("content_type\t\tINTEGER" + SQL_INSERT);// 消息类型
		sql.append("content\t\tVARCHAR" + SQL_INSERT);// 最后一条消息
		sql.append("msg_time\t\tINTEGER" + " ");// 消息时间(秒)
		sql.append(" )");
		db.execSQL(sql.toString());
	}

	/**
	 * 升级或变更表
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		onCreate(db);
	}

	/**
	 * 清除该栏目的未读数
	 */
	public void clearUnreadCount(int uid, int catalogType) {
		getDatabase().delete(SQL_TABLE_NAME, "user_id = ? AND catalog_type = ?",
				new String[] { String.valueOf(uid), String.valueOf(catalogType) });
	}

	/**
	 * peerUid发来的未读消息数
	 */
	public int getUnreadCount(int uid, int peerUid) {
		Cursor cursor = getDatabase().rawQuery("SELECT SUM(unread_cnt) FROM " + SQL_TABLE_NAME
				+ " WHERE user_id = ? AND peer_uid = ?", new String[] { String.valueOf(uid), String.valueOf(peerUid) });
		int count = 0;
		if (cursor.moveToNext()) {
			count = cursor.getInt(0);
		}
		close(cursor);
		return count;
	}

	public void deleteUnreadCount(int uid, int peerUid) {
		getDatabase().delete(SQL_TABLE_NAME, "user_id = ? AND peer_uid = ?",
				new String[] { String.valueOf(uid), String.valueOf(peerUid) });
	}

	/**
	 * 收到peerUid的一条消息, 未读数加1
	 */
	public void increaseUnreadCount(int uid, int peerUid) {
		SQLiteDatabase db = getDatabase();
		SQLiteStatement statement = db.compileStatement("UPDATE " + SQL_TABLE_NAME
				+ " SET unread_cnt = unread_cnt + 1 WHERE user_id = ? AND catalog_type = ? AND peer_uid = ?");
		statement.bindLong(1, uid);
		statement.bindLong(2, Constants.CATALOG_TYPE_MSG);
		statement.bindLong(3, peerUid);
		int rows = statement.executeUpdateDelete();
		statement.close();
		if (rows == 0) {
			ContentValues v = new ContentValues();
			v.put("user_id", uid);
			v.put("catalog_type", Constants.CATALOG_TYPE_MSG);
			v.put("peer_uid", peerUid);
			v.put("unread_cnt", 1);
			db.insert(SQL_TABLE_NAME, null, v);
		}
	}

	/**
	 * 用服务器返回的各联系人未读数(UnreadsInfo)替换本地记录
	 */
	public void syncFromList(ArrayList uinfos) {
		int uid = UserManager.getUserInfo().getUid();
		for (Object item : uinfos) {
			UnreadsInfo info = (UnreadsInfo) item;
			deleteUnreadCount(uid, info.uid);
			ContentValues v = new ContentValues();
			v.put("user_id", uid);
			v.put("catalog_type", Constants.CATALOG_TYPE_MSG);
			v.put("peer_uid", info.uid);
			v.put("unread_cnt", info.unreadCount);
			v.put("from_uid", info.uid);
			v.put("to_uid", uid);
			v.put("content_type", info.contentType);
			v.put("content", info.content);
			v.put("msg_time", info.msgTimestamp);
			getDatabase().insert(SQL_TABLE_NAME, null, v);
		}
	}

	/**
	 * 转换成具体bean
	 */
	@Override
	public Object getModel(Cursor cursor) {
		UnreadCount count = new UnreadCount();
		count.setUserId(cursor.getInt(cursor.getColumnIndex("user_id")));
		count.setCatalogType(cursor.getInt(cursor.getColumnIndex("catalog_type")));
		count.setUnreadCnt(cursor.getInt(cursor.getColumnIndex("unread_cnt")));
		count.setPeerUid(cursor.getInt(cursor.getColumnIndex("peer_uid")));
		count.setMsgSeq(cursor.getInt(cursor.getColumnIndex("msg_seq")));
		count.setContentType(cursor.getInt(cursor.getColumnIndex("content_type")));
		count.setContent(cursor.getString(cursor.getColumnIndex("content")));
		count.setMsgTime(cursor.getLong(cursor.getColumnIndex("msg_time")));
		return count;
	}
}
