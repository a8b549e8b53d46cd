/*
 * Serializable data holder for one article: an id, a long timestamp, two integer user identifiers,
 * author name and avatar, title, content, and string fields for pictures and file paths, with
 * plain accessors and no validation.
 */
package com.seldevex.care.module.article.entity;

import java.io.Serializable;

public final class ArticleEntity implements Serializable {
	/**
	 * id
	 */
	private int id;
	/**
	 * 时间戳
	 */
	private long time;
	
	/**
	 * uid user id
	 */
	private int uid;
	
	/**
	 * 姓名
	 */
	private String name;
	
	
	/**
	 *  头像
	 */
	private String avatar;
	
	/**
	 * 标题
	 */
	private String title;
	
	/**
	 * 内容
	 */
	private String content;
	
	private int userId;
	
	private String pics;
	
	/**
	 * 文章中的文件路径
	 */
	private String filePaths;
	
	
	
	
	/**
	 * name, avatar, uid, userId and filePaths have setters but no getters in this final class, so
	 * toString is the only place in it that reads them back.
	 */
	public void setFilePaths(String filePaths) {
		this.filePaths = filePaths;
	}

	public String getPics() {
		return pics;
	}

	public void setPics(String pics) {
		this.pics = pics;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public void setName(String name) {
		this.name = name;
	}

	public long getTime() {
		return time;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getTitle() {
		return title;
	}

	public void setUid(int uid) {
		this.uid = uid;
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

	@Override
	public String toString() {
		// Lists every field in a fixed order, userId before uid; null strings print as "null"
		// through string concatenation.
		return "ArticleEntity [id=" + id + ", userId=" + userId + ", uid="
				+ uid + ", name=" + name + ", avatar=" + avatar + ", time="
				+ time + ", title=" + title + ", content=" + content + ", pics="
				+ pics + ", filePaths=" + filePaths + "]";
	}

}
