package com.seldevex.care.module.chat.model;

/**
 * 最近联系
 */
public final class RecentContact {
	private Integer userId;
	private Integer linkUserId;
	private String name;
	private String content;
	
	private long createTime;
	private String logo;
	private int unread = 0;
	private int type;
	
	public final int getType() {
		return type;
	}
	public final void setType(int type) {
		this.type = type;
	}
	public final void setCreateTime(long createTime) {
		this.createTime = createTime;
	}
	public final void setUserId(Integer userId) {
		this.userId = userId;
	}
	public final void setName(String name) {
		this.name = name;
	}
	public final Integer getUserId() {
		return userId;
	}
	public final void setUnread(int unread) {
		this.unread = unread;
	}
	public final void setLinkUserId(Integer linkUserId) {
		this.linkUserId = linkUserId;
	}
	public final void setContent(String content) {
		this.content = content;
	}
	public final String getName() {
		return name;
	}
	public final void setLogo(String logo) {
		this.logo = logo;
	}
	public final String getContent() {
		return content;
	}
	public final long getCreateTime() {
		return createTime;
	}
	public final Integer getLinkUserId() {
		return linkUserId;
	}
	public final String getLogo() {
		return logo;
	}
	public final int getUnread() {
		return unread;
	}
	@Override
	public final String toString() {
		return "RecentContact [userId=" + userId + ", linkUserId=" + linkUserId + ", name=" + name + ", content="
				+ content + ", createTime=" + createTime + ", logo=" + logo + "]";
	}
	

}
