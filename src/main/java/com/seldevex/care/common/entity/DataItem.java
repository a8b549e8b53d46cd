/*
 * Mutable bean for one content-list record; the getters and setters store values exactly as given.
 */
package com.seldevex.care.common.entity;

/**
 * 内容列表的一条记录(bl_content_info), type为栏目代码 101~107
 */
public class DataItem {

	private int id; // 内容id
	/**
	 * userId is the logged-in owner of the row, which is distinct from uid, the author of the
	 * content.
	 */
	private int userId; // 所属的登录用户
	private int uid; // 作者id
	private String name; // 作者名字
	private String avatar; // 作者头像
	/**
	 * The value is in seconds, the unit that TimeUtil.fromNow and formateDate expect.
	 */
	private int time; // 时间(秒)
	private String title;
	private String content;
	private String pics; // 图片
	private String filePaths; // 本地文件
	private int type; // 栏目代码
	private int isRead; // 1 已读

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public int getTime() {
		return time;
	}

	public void setTime(int time) {
		this.time = time;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getPics() {
		return pics;
	}

	public void setPics(String pics) {
		this.pics = pics;
	}

	public String getFilePaths() {
		return filePaths;
	}

	public void setFilePaths(String filePaths) {
		this.filePaths = filePaths;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setIsRead(int isRead) {
		this.isRead = isRead;
	}
}
