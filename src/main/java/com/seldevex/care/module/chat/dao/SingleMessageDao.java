package com.seldevex.care.module.chat.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.seldevex.care.UserManager;
import com.seldevex.care.common.db.SQLiteOperation;
import com.seldevex.care.module.chat.model.Message2;
import com.seldevex.care.protocol.PushChatMsg;

import java.util.List;

/*
 * 单聊消息
 */
public final class SingleMessageDao extends SQLiteOperation {

	private static final String SQL_TABLE_NAME = "bl_single_message";

	private static final String SQL_INSERT = " , ";

	/** 每次取出的消息条数 */
	private static final int PAGE_SIZE = 20;

	private SingleMessageDao() {
		super(null);
	}

	public static SingleMessageDao getInstance() {
		return InstanceHolder.instance;
	}

	private static final class InstanceHolder {
		static final SingleMessageDao instance = new SingleMessageDao();
	}

	/**
	 * 创建表
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		StringBuffer sql = new StringBuffer();
		sql.append("CREATE TABLE IF NOT EXISTS " + SQL_TABLE_NAME + "( ");
		sql.append("id\t\t\tINTEGER PRIMARY KEY AUTOINCREMENT" + SQL_INSERT);// 本地消息id
		sql.append("user_id\t\tINTEGER" + SQL_INSERT);// 发送者
		sql.append("to_user_id\t\tINTEGER" + SQL_INSERT);// 接收者
		sql.append("content\t\tVARCHAR" + SQL_INSERT);// 内容(文字或文件地址)
		sql.append("duration\t\tINTEGER" + SQL_INSERT);// 语音时长(秒)
		sql.append("type\t\t\tINTEGER" + SQL_INSERT);// 类型
		sql.append("extra_state\t\tINTEGER" + SQL_INSERT);// 内容类型 0 文字, 1 图片, 2 语音, 3 自动回复
		sql.append("create_time\t\tINTEGER" + SQL_INSERT);// 消息时间(秒)
		sql.append("is_read\t\tINTEGER" + SQL_INSERT);// 是否已读 0 读过
		sql.append("send_state\t\tINTEGER" + SQL_INSERT);// 0 已发送, 1 发送中, 2 发送失败
		sql.append("file_path\t\tVARCHAR" + SQL_INSERT);// 本地文件
		sql.append("msg_seq\t\tINTEGER" + SQL_INSERT);// 服务器消息序号
		sql.append("local_url\t\tVARCHAR" + SQL_INSERT);// 对方名字
		sql.append("media_url\t\tVARCHAR" + " ");// 对方头像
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
	 * 保存自己发出的消息, 返回本地消息id
	 */
	public int saveSendMessage(Message2 message) {
		ContentValues v = new ContentValues();
		v.put("user_id", message.getUserId());
		v.put("to_user_id", message.getToUserId());
		v.put("content", message.getContent());
		v.put("duration", message.getDuration());
		v.put("type", message.getType());
		v.put("extra_state", message.getExtraState());
		v.put("create_time", message.getCreateTime());
		v.put("is_read", message.getIsRead());
		v.put("send_state", message.getSendState());
		v.put("file_path", message.getFilePath());
		v.put("msg_seq", message.getMsgSeq());
		v.put("local_url", message.getLocalUrl());
		v.put("media_url", message.getMediaUrl());
		return (int) getDatabase().insert(SQL_TABLE_NAME, null, v);
	}

	/**
	 * 保存收到的消息(未读). 同一条消息可能通过推送和未读查询各到一次, 按msg_seq去重
	 */
	public void saveReceivedMessage(PushChatMsg msg) {
		String[] args = { String.valueOf(msg.msgSeq), String.valueOf(msg.fromUid), String.valueOf(msg.toUid) };
		Cursor cursor = getDatabase().rawQuery("SELECT id FROM " + SQL_TABLE_NAME
				+ " WHERE msg_seq = ? AND user_id = ? AND to_user_id = ?", args);
		boolean exists = cursor.moveToNext();
		close(cursor);
		if (exists) {
			return;
		}
		ContentValues v = new ContentValues();
		v.put("user_id", msg.fromUid);
		v.put("to_user_id", msg.toUid);
		v.put("content", msg.content);
		v.put("duration", 0);
		v.put("type", 0);
		v.put("extra_state", msg.contentType);
		v.put("create_time", msg.msgTs);
		v.put("is_read", 1);
		v.put("send_state", 0);
		v.put("file_path", "");
		v.put("msg_seq", msg.msgSeq);
		getDatabase().insert(SQL_TABLE_NAME, null, v);
	}

	public void markSendFailed(int id) {
		ContentValues v = new ContentValues();
		v.put("send_state", 2);
		update(id, v);
	}

	public void markSendSucceeded(int id, int msgSeq) {
		ContentValues v = new ContentValues();
		v.put("send_state", 0);
		v.put("msg_seq", msgSeq);
		update(id, v);
	}

	public void updateContent(Integer id, String content) {
		ContentValues v = new ContentValues();
		v.put("content", content);
		update(id, v);
	}

	public void updateFilePath(Integer id, String filePath) {
		ContentValues v = new ContentValues();
		v.put("file_path", filePath);
		update(id, v);
	}

	public void updateDuration(Integer id, Integer duration) {
		ContentValues v = new ContentValues();
		v.put("duration", duration);
		update(id, v);
	}

	private void update(int id, ContentValues v) {
		getDatabase().update(SQL_TABLE_NAME, v, "id = ?", new String[] { String.valueOf(id) });
	}

	public void deleteMessage(Integer id) {
		getDatabase().delete(SQL_TABLE_NAME, "id = ?", new String[] { String.valueOf(id) });
	}

	/**
	 * 与peerUid的消息, 最新的在前. cursor为0取最新一页, 为-id时取id之前的一页
	 */
	public List getMessages(int uid, int peerUid, int cursor) {
		String sql = "SELECT * FROM " + SQL_TABLE_NAME
				+ " WHERE ((user_id = ? AND to_user_id = ?) OR (user_id = ? AND to_user_id = ?))";
		String[] args;
		if (cursor < 0) {
			sql += " AND id < ?";
			args = new String[] { String.valueOf(uid), String.valueOf(peerUid), String.valueOf(peerUid),
					String.valueOf(uid), String.valueOf(-cursor) };
		} else {
			args = new String[] { String.valueOf(uid), String.valueOf(peerUid), String.valueOf(peerUid),
					String.valueOf(uid) };
		}
		return getList(sql + " ORDER BY id DESC LIMIT " + PAGE_SIZE, args);
	}

	/**
	 * peerUid发给uid的消息全部标记成已读
	 */
	public void markPeerAsRead(int uid, int peerUid) {
		ContentValues v = new ContentValues();
		v.put("is_read", 0);
		getDatabase().update(SQL_TABLE_NAME, v, "user_id = ? AND to_user_id = ? AND is_read = 1",
				new String[] { String.valueOf(peerUid), String.valueOf(uid) });
	}

	/**
	 * 收到的一条消息(按服务器消息序号)标记成已读
	 */
	public void markAsRead(int msgSeq) {
		ContentValues v = new ContentValues();
		v.put("is_read", 0);
		getDatabase().update(SQL_TABLE_NAME, v, "msg_seq = ? AND to_user_id = ?",
				new String[] { String.valueOf(msgSeq), String.valueOf(UserManager.getUserInfo().getUid()) });
	}

	/**
	 * 当前用户收到的未读消息数
	 */
	public int getUnreadCount() {
		Cursor cursor = getDatabase().rawQuery("SELECT COUNT(*) FROM " + SQL_TABLE_NAME
				+ " WHERE is_read = 1 AND to_user_id = ?",
				new String[] { String.valueOf(UserManager.getUserInfo().getUid()) });
		int count = 0;
		if (cursor.moveToNext()) {
			count = cursor.getInt(0);
		}
		close(cursor);
		return count;
	}

	/**
	 * 转换成具体bean
	 */
	@Override
	public Object getModel(Cursor cursor) {
		Message2 msg = new Message2();
		msg.setId(cursor.getInt(cursor.getColumnIndex("id")));
		msg.setUserId(cursor.getInt(cursor.getColumnIndex("user_id")));
		msg.setToUserId(cursor.getInt(cursor.getColumnIndex("to_user_id")));
		msg.setContent(cursor.getString(cursor.getColumnIndex("content")));
		msg.setDuration(cursor.getInt(cursor.getColumnIndex("duration")));
		msg.setType(cursor.getInt(cursor.getColumnIndex("type")));
		msg.setExtraState(cursor.getInt(cursor.getColumnIndex("extra_state")));
		msg.setCreateTime(cursor.getLong(cursor.getColumnIndex("create_time")));
		msg.setIsRead(cursor.getInt(cursor.getColumnIndex("is_read")));
		msg.setSendState(cursor.getInt(cursor.getColumnIndex("send_state")));
		msg.setFilePath(cursor.getString(cursor.getColumnIndex("file_path")));
		msg.setMsgSeq(cursor.getInt(cursor.getColumnIndex("msg_seq")));
		msg.setLocalUrl(cursor.getString(cursor.getColumnIndex("local_url")));
		msg.setMediaUrl(cursor.getString(cursor.getColumnIndex("media_url")));
		return msg;
	}
}
