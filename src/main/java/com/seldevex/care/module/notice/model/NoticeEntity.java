/*
 * Serializable holder for one notice: its id, owner and publisher ids, publisher name and avatar,
 * publish time, title, content, picture links and attachment paths. NoticeDao fills it column by
 * column through the setters, and of builds one from a NewsListItem. userId, name, avatar and
 * filePaths have setters but no getters, so they can only be read back through toString.
 */
package com.seldevex.care.module.notice.model;

import com.seldevex.care.protocol.NewsListItem;

import java.io.Serializable;

public final class NoticeEntity implements Serializable{
	private int id;
	private int userId;
	private int uid;
	private String name;			// 发布者名字
	private String avatar;			// 发布者头像
	private long time;				// 发布时间
	
	private String content;
	private String title;			
	private String pics;			// 图片链接
	private String filePaths;		// 附件路径
	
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
	public final int getId() {
		return id;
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
	
	/** 通知列表的一行: the list reply has no text or pictures */
	public static NoticeEntity of(NewsListItem news) {
		// of copies only id, author, creation time and title. content and pics become empty
		// strings rather than null, while userId stays 0 and name, avatar and filePaths stay null.
		NoticeEntity notice = new NoticeEntity();
		notice.id = news.contentId;
		notice.uid = news.authorId;
		notice.time = news.creationTime;
		notice.title = news.title;
		notice.content = "";
		notice.pics = "";
		return notice;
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
		return "NoticeEntity [id=" + id + ", userId=" + userId + ", uid="
				+ uid + ", name=" + name + ", avatar=" + avatar + ", time="
				+ time + ", title=" + title + ", content=" + content
				+ ", pics=" + pics + ", filePaths=" + filePaths + "]";
	}
	
}
