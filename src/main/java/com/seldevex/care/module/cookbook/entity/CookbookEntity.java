/*
 * Holds one published cookbook record. It is filled either column by column from the database
 * through its setters, or from a network list row through of. It is Serializable, so instances can
 * be put into Intent extras. name, avatar, userId and filePaths have setters but no getters, so
 * outside the class they show only through toString.
 */
package com.seldevex.care.module.cookbook.entity;

import com.seldevex.care.protocol.NewsListItem;

import java.io.Serializable;

/**
 * 菜谱实体类
 */
public final class CookbookEntity implements Serializable {
	private int id;  					// 每条记录的id
	private int userId;					// 用户id
	private int uid;					// 信息发布人的用户id
	private String name;				// 发布人姓名
	private String avatar;				// 发布人头像地址
	private long time;					// 发布日期
	private String title;				// 发布标题
	private String content;				// 发布内容
	private String pics;				// 照片地址
	private String filePaths;			// 文件地址
	
	public final int getId() {
		return id;
	}
	public final void setId(int id) {
		this.id = id;
	}
	public final void setTime(long time) {
		this.time = time;
	}
	public final void setName(String name) {
		this.name = name;
	}
	public final long getTime() {
		return time;
	}
	public final void setUserId(int userId) {
		this.userId = userId;
	}
	public final void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	public final String getTitle() {
		return title;
	}
	public final void setUid(int uid) {
		this.uid = uid;
	}
	public final int getUid() {
		return uid;
	}
	
	/** 食谱列表的一行: the list reply has no text or pictures */
	public static CookbookEntity of(NewsListItem news) {
		// Only id, uid, time and title come from the list item. content and pics are set to empty
		// strings rather than null, so callers can call length or split on them. name, avatar,
		// userId and filePaths keep their defaults of null or 0.
		CookbookEntity recipe = new CookbookEntity();
		recipe.id = news.contentId;
		recipe.uid = news.authorId;
		recipe.time = news.creationTime;
		recipe.title = news.title;
		recipe.content = "";
		recipe.pics = "";
		return recipe;
	}
	public final void setTitle(String title) {
		this.title = title;
	}
	public final String getContent() {
		return content;
	}
	public final void setContent(String content) {
		this.content = content;
	}
	public final String getPics() {
		return pics;
	}
	public final void setPics(String pics) {
		this.pics = pics;
	}
	public final void setFilePaths(String filePaths) {
		this.filePaths = filePaths;
	}

	@Override
	public final String toString() {
		// Prints all ten fields, with null fields shown as "null".
		return "CookbookEntity [id=" + id + ", userId=" + userId + ", uid="
				+ uid + ", name=" + name + ", avatar=" + avatar + ", time="
				+ time + ", title=" + title + ", content=" + content
				+ ", pics=" + pics + ", filePaths=" + filePaths + "]";
	}
	
	
}
