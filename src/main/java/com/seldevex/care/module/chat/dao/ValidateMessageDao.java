package com.seldevex.care.module.chat.dao;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.seldevex.care.UserManager;
import com.seldevex.care.common.db.SQLiteOperation;
import com.seldevex.care.module.chat.model.ValidateMessage;

import java.util.ArrayList;

/*
 * 验证消息
 */
public class ValidateMessageDao extends SQLiteOperation {

	private final String SQL_TABLE_NAME = "bl_validate_message";

	private final String SQL_INSERT = " , ";

	public ValidateMessageDao(Application app) {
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
		sql.append("seq\t\t\tINTEGER" + SQL_INSERT);// 消息序号
		sql.append("type\t\t\tINTEGER" + SQL_INSERT);// 请求种类
		sql.append("status\t\tINTEGER" + SQL_INSERT);// 请求状态
		sql.append("link_user_id\t\tINTEGER" + SQL_INSERT);// 对方用户标识
		sql.append("link_user_name\t\tVARCHAR" + SQL_INSERT);// 对方姓名
		sql.append("link_user_logo\t\tVARCHAR" + SQL_INSERT);// 对方头像
		sql.append("content\t\tVARCHAR" + SQL_INSERT);// 验证消息
		sql.append("time\t\t\tINTEGER" + SQL_INSERT);// 消息时间
		sql.append("is_read\t\tINTEGER" + SQL_INSERT);// 是否已读 0 读过
		sql.append("checker_uid\tINTEGER" + SQL_INSERT);// 校验人
		sql.append("checked_uid\tINTEGER" + " ");

		sql.append(" )");
		db.execSQL(sql.toString());
	}

	/**
	 * 升级或变更表
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		if (oldVersion < 6) {
			onCreate(db);
		}
	}

	/**
	 * 验证消息列表
	 */
	public final ArrayList listValidateMessages() {
		StringBuffer sql = new StringBuffer();
		sql.append("SELECT * FROM " + SQL_TABLE_NAME);
		sql.append(" WHERE user_id = " + UserManager.getUserInfo().getUid());
		sql.append(" ORDER BY time DESC");

		return super.getList(sql.toString());
	}

	/**
	 * 更新用户信息
	 */
	public final void updateLinkUserInfo(int linkUserId, String linkUserName, String linkUserLogo) {
		ContentValues cv = new ContentValues();
		cv.put("link_user_name", linkUserName);
		cv.put("link_user_logo", linkUserLogo);

		getDatabase().update(SQL_TABLE_NAME, cv, "link_user_id=?",
				new String[] { new StringBuilder(String.valueOf(linkUserId)).toString() });
	}

	/**
	 * 更新状态
	 */
	public final void updateStatus(Integer seq, int status) {
		StringBuffer sql = new StringBuffer();
		sql.append("UPDATE " + SQL_TABLE_NAME + " SET status = " + status);
		sql.append(" WHERE seq = " + seq + "  AND user_id = " + UserManager.getUserInfo().getUid());
		getDatabase().execSQL(sql.toString());
	}

	/**
	 * 如果不存在，则插入
	 */
	public final boolean insertIfAbsent(ValidateMessage msg) {
		boolean rsl = false;

		int seq = msg.getSeq();
		StringBuffer sql = new StringBuffer();
		sql.append("SELECT * FROM " + SQL_TABLE_NAME);
		sql.append(" WHERE seq = " + seq);
		sql.append(" AND user_id =" + UserManager.getUserInfo().getUid());

		// 查询验证消息
		Cursor cursor = super.getDatabase().rawQuery(sql.toString(), null);

		ValidateMessage validateMessage = null;
		while (cursor.moveToNext()) {
			// 通过getModel转换成验证消息
			validateMessage = (ValidateMessage) getModel(cursor);
		}
		super.close(cursor);

		if (validateMessage == null) {
			SQLiteDatabase db = super.getDatabase();
			ContentValues v = new ContentValues();
			v.put("user_id", msg.getUserId());
			v.put("seq", msg.getSeq());
			v.put("type", msg.getType());
			v.put("status", msg.getStatus());
			v.put("link_user_id", msg.getLinkUserId());
			v.put("link_user_name", msg.getLinkUserName());
			v.put("link_user_logo", msg.getLinkUserLogo());
			v.put("content", msg.getContent());
			v.put("time", msg.getTime());
			v.put("checker_uid", msg.getCheckerUid());
			v.put("checked_uid", msg.getCheckedUid());
			v.put("is_read", msg.getIsRead());

			rsl = db.insert(SQL_TABLE_NAME, null, v) > 0;
		}

		return rsl;
	}

	/**
	 * 获取最新一条验证消息
	 */
	public final ValidateMessage getLatestMessage() {
		// 查询条件
		StringBuffer sql = new StringBuffer();
		sql.append("SELECT * FROM " + SQL_TABLE_NAME);
		sql.append(" WHERE user_id = " + UserManager.getUserInfo().getUid());
		sql.append(" ORDER BY time DESC");
		sql.append(" LIMIT 1");

		// 查询验证消息
		Cursor cursor = getDatabase().rawQuery(sql.toString(), null);

		ValidateMessage message = null;
		while (cursor.moveToNext()) {
			// 通过getModel转换成验证消息
			message = (ValidateMessage) getModel(cursor);
		}
		close(cursor);

		return message;
	}

	/**
	 * 未读消息数
	 */
	public final int countUnread() {
		// 查询条件
		StringBuffer sql = new StringBuffer();
		sql.append(" SELECT COUNT(*)");
		sql.append(" FROM " + SQL_TABLE_NAME);
		sql.append(" WHERE is_read = 1");
		sql.append(" AND user_id = " + UserManager.getUserInfo().getUid());

		Cursor cursor = getDatabase().rawQuery(sql.toString(), null);

		int unReadCnt = 0;
		while (cursor.moveToNext()) {
			unReadCnt = cursor.getInt(0);
		}
		super.close(cursor);

		return unReadCnt;
	}

	/**
	 * 将消息标记成已读
	 */
	public final void markAllRead() {
		StringBuffer sql = new StringBuffer();
		sql.append("UPDATE " + SQL_TABLE_NAME + " SET is_read = 0");
		sql.append(" WHERE is_read = 1 AND user_id = " + UserManager.getUserInfo().getUid());

		getDatabase().execSQL(sql.toString());
	}

	/**
	 * 转换成具体bean
	 */
	@Override
	public Object getModel(Cursor cursor) {
		ValidateMessage msg = new ValidateMessage();
		msg.setUserId(cursor.getInt(cursor.getColumnIndex("user_id")));
		msg.setSeq(cursor.getInt(cursor.getColumnIndex("seq")));
		msg.setType(cursor.getInt(cursor.getColumnIndex("type")));
		msg.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
		msg.setLinkUserId(cursor.getInt(cursor.getColumnIndex("link_user_id")));
		msg.setLinkUserName(cursor.getString(cursor.getColumnIndex("link_user_name")));
		msg.setLinkUserLogo(cursor.getString(cursor.getColumnIndex("link_user_logo")));
		msg.setContent(cursor.getString(cursor.getColumnIndex("content")));
		msg.setTime(cursor.getInt(cursor.getColumnIndex("time")));
		msg.setCheckerUid(cursor.getInt(cursor.getColumnIndex("checker_uid")));
		msg.setCheckedUid(cursor.getInt(cursor.getColumnIndex("checked_uid")));
		msg.setIsRead(cursor.getInt(cursor.getColumnIndex("is_read")));
		return msg;
	}
}
