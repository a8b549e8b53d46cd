package com.seldevex.care.module.chat.model;

import java.io.Serializable;

/**
 * 未读消息数
 */
public final class UnreadCount implements Serializable {

	private Integer id = 0;
	/**
	 * 用户id
	 */
	private Integer userId = 0;
	/**
	 * 会话类型
	 */
	private Integer catalogType = 0;
	/**
	 * 未读数量
	 */
	private Integer unreadCnt = 0;
	/**
	 * 对方用户id
	 */
	private Integer peerUid = 0;
	/**
	 * 消息序号
	 */
	private Integer msgSeq = 0;
	/**
	 * 发送者id
	 */
	private Integer fromUid = 0;
	/**
	 * 接收者id
	 */
	private Integer toUid = 0;
	/**
	 * 消息类型
	 */
	private Integer contentType = 0;

	private String content = "";

	private long msgTime = 0l;
	public final Integer getUserId() {
		return userId;
	}

	public final void setMsgTime(long msgTime) {
		this.msgTime = msgTime;
	}

	public final void setUserId(Integer userId) { this.userId = userId; }
	public final void setContent(String content) {
		this.content = content;
	}

	public final Integer getCatalogType() {
		return catalogType;
	}

	public final void setCatalogType(Integer catalogType) {
		this.catalogType = catalogType;
	}

	public final Integer getUnreadCnt() {
		return unreadCnt;
	}

	public final void setUnreadCnt(Integer unreadCnt) {
		this.unreadCnt = unreadCnt;
	}

	public final Integer getPeerUid() {
		return peerUid;
	}

	public final void setPeerUid(Integer peerUid) {
		this.peerUid = peerUid;
	}

	public final Integer getMsgSeq() {
		return msgSeq;
	}

	public final void setMsgSeq(Integer msgSeq) {
		this.msgSeq = msgSeq;
	}

	public final Integer getFromUid() {
		return fromUid;
	}

	public final void setContentType(Integer contentType) {
		this.contentType = contentType;
	}

	public final Integer getToUid() {
		return toUid;
	}

	public final Integer getContentType() {
		return contentType;
	}

	public final String getContent() {
		return content;
	}

	public final long getMsgTime() {
		return msgTime;
	}

	@Override
	public final String toString() {
		return "UnreadCnt [id=" + id + ", userId=" + userId + ", catalogType=" + catalogType + ", unreadCnt="
				+ unreadCnt + ", peerUid=" + peerUid + ", msgSeq=" + msgSeq + ", fromUid=" + fromUid + ", toUId=" + toUid
				+ ", contentType=" + contentType + ", content=" + content + ", msgTime=" + msgTime + "]";
	}

}
