/*
 * Holds one course record as plain fields. They are filled either by setters from a database row
 * or by of from a NewsListItem, and toString prints every field.
 */
package com.seldevex.care.module.course.entity;

import com.seldevex.care.protocol.NewsListItem;

import java.io.Serializable;

public final class CourseEntity implements Serializable {
	
	/**
	 * userId, name, avatar and filePaths have setters but no getters, so outside code can read
	 * them only through toString.
	 */
	private int id;
	private int userId;
	private int uid;
	private String name;
	private String avatar;
	private long time;
	private String title;
	private String content;
	private String pics;
	private String filePaths;

	public final int getId() {
		return id;
	}
	public final void setId(int id) {
		this.id = id;
	}
	/**
	 * time is a long here, though the table stores it as an INTEGER and it is read with getInt.
	 */
	public final void setTime(long l) {
		this.time = l;
	}
	public final void setName(String userName) {
		this.name = userName;
	}
	public final long getTime() {
		return time;
	}
	
	public final void setUserId(int userId) {
		this.userId = userId;
	}
	public final void setAvatar(String string) {
		this.avatar = string;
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
	
	/** 课程列表的一行: the list reply has no text or pictures */
	public static CourseEntity of(NewsListItem news) {
		// Only id, uid, time and title come from the item. content and pics become empty strings,
		// so readers get an empty string instead of null. userId, name, avatar and filePaths keep
		// their defaults of 0 or null.
		CourseEntity course = new CourseEntity();
		course.id = news.contentId;
		course.uid = news.authorId;
		course.time = news.creationTime;
		course.title = news.title;
		course.content = "";
		course.pics = "";
		return course;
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
	public final void setFilePaths(String files) {
		this.filePaths = files;
	}

	@Override
	public final String toString() {
		return "CourseEntity [id=" + id + ", userId=" + userId + ", uid=" + uid + ", name=" + name + ", avatar="
				+ avatar + ", time=" + time + ", title=" + title + ", content=" + content + ", pics=" + pics + ", filePaths=" + filePaths + "]";
	}
	
	
}
