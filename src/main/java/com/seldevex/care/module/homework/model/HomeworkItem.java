/*
 * Holds one homework post, either read from bl_homework_info by HomeworkDao or built from a server
 * list row by of(). Fields map to table columns as name to uname, avatar to logo and filePaths to
 * files. time is a long here but is stored and read as an integer column. getAddress returns an
 * empty string in place of null, while the other getters return exactly what was set.
 */
package com.seldevex.care.module.homework.model;

import com.seldevex.care.protocol.NewsListItem;

import java.io.Serializable;
import java.util.ArrayList;

public final class HomeworkItem implements Serializable {
	private int id;
	private int userId;
	private int uid;
	private String name;
	private String avatar;
	/**
	 * Held as a long, though HomeworkDao fills it with cursor.getInt and stores it in an INTEGER
	 * column.
	 */
	private long time;
	private String title;
	private String reader;
	private String content;
	private String address;
	private String pics;
	private String filePaths;
	private int commentCount;
	private int isPublished;
	/**
	 * Set by HomeworkDao or of() and returned as the same list object, not a copy, so changes by
	 * callers show up here.
	 */
	private ArrayList comments;

	/** A row of the server's homework list, which carries no text or pictures: its title stands for the text. */
	public static HomeworkItem of(NewsListItem news) {
		// Fields not set below keep Java defaults: userId, commentCount and isPublished are 0, and
		// avatar, address and reader are null. An isPublished of 0 means a server row counts as
		// sent.
		HomeworkItem item = new HomeworkItem();
		item.id = news.contentId;
		item.uid = news.authorId;
		item.name = news.authorName;
		item.time = news.creationTime;
		item.title = news.title;
		item.content = news.title;
		// pics and filePaths are set to empty strings rather than null, unlike avatar and reader.
		item.pics = "";
		item.filePaths = "";
		item.comments = new ArrayList();
		return item;
	}

	public final int getId() {
		return id;
	}

	public final void setId(int id) {
		this.id = id;
	}

	public final int getUserId() {
		return userId;
	}

	public final void setUserId(int userId) {
		this.userId = userId;
	}

	public final int getUid() {
		return this.uid;
	}

	public final void setUid(int uid) {
		this.uid = uid;
	}

	public final String getName() {
		return this.name;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final String getAvatar() {
		return this.avatar;
	}

	public final void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public final long getTime() {
		return this.time;
	}

	public final void setTime(long time) {
		this.time = time;
	}

	public final String getTitle() {
		return this.title;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final String getContent() {
		return this.content;
	}

	public final void setContent(String content) {
		this.content = content;
	}

	public final String getAddress() {
		// Example: a row whose address column is NULL gives "" here.
		return this.address != null ? this.address : "";
	}

	public final void setAddress(String address) {
		this.address = address;
	}

	public final String getPics() {
		return this.pics;
	}

	public final void setPics(String pics) {
		this.pics = pics;
	}

	public final String getFilePaths() {
		return this.filePaths;
	}

	public final void setFilePaths(String filePaths) {
		this.filePaths = filePaths;
	}

	public final int getCommentCount() {
		return this.commentCount;
	}

	public final void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	/**
	 * 0 means sent. The DAO treats every other value as not yet sent.
	 */
	public final int getIsPublished() {
		return this.isPublished;
	}

	/**
	 * The setter is named setPublished but pairs with getIsPublished; both use the same int field.
	 */
	public final void setPublished(int isPublished) {
		this.isPublished = isPublished;
	}

	public final ArrayList getComments() {
		return this.comments;
	}

	public final void setComments(ArrayList comments) {
		this.comments = comments;
	}

	public final String getReader() {
		return this.reader;
	}

	public final void setReader(String reader) {
		this.reader = reader;
	}

	@Override
	public final String toString() {
		return "HomeworkEntity [id=" + this.id + ", userId=" + this.userId
				+ ", uid=" + this.uid + ", name=" + this.name + ", avatar="
				+ this.avatar + ", time=" + this.time + ", address="
				+ this.address + ", commentCount=" + this.commentCount
				+ ", title=" + this.title + ", content=" + this.content
				+ ", pics=" + this.pics + ", comments=" + this.comments
				+ ", isPublished=" + this.isPublished + ", filePaths="
				+ this.filePaths + ", reader=" + this.reader + "]";
	}

}
