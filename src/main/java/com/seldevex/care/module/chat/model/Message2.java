package com.seldevex.care.module.chat.model;

import java.io.Serializable;

public final class Message2 implements Serializable {

	private Integer id = 0;

	private Integer userId = 0;

	private Integer toUserId = 0;
	/**
	 * 用户消息内容
	 */
	private String content;

	// 时长
	private Integer duration = 0;
	// 类型
	private Integer type = 0;

	private Integer extraState = 0;

	/**
	 * 消息时间
	 */
	private long createTime = 0l;
	/**
	 * 是否已读，0 读过
	 */
	private Integer isRead = 0;
	// 发送状态
	private Integer sendState = 0;

	// 文件路径
	private String filePath = "";

	public int flags = 0;

	// 消息序列号
	private int msgSeq = 0;

	private int retryCount = 0;
	private int maxRetry = 0;

	private String localUrl;
	private String mediaUrl;

	public final Integer getId() {
		return id;
	}

	public final void setMsgSeq(int msgSeq) {
		this.msgSeq = msgSeq;
	}

	public final void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public final void setId(Integer id) {
		this.id = id;
	}

	public final void setContent(String content) {
		this.content = content;
	}

	public final Integer getUserId() {
		return userId;
	}

	public final void setRetryCount(int retryCount) {
		this.retryCount = retryCount;
	}

	public final void setUserId(Integer userId) {
		this.userId = userId;
	}

	public final void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public final Integer getToUserId() {
		return toUserId;
	}

	public final void setMaxRetry(int maxRetry) {
		this.maxRetry = maxRetry;
	}

	public final void setToUserId(Integer toUserId) {
		this.toUserId = toUserId;
	}

	public final void setLocalUrl(String localUrl) {
		this.localUrl = localUrl;
	}

	public final String getContent() {
		return content;
	}

	public final void setExtraState(int extraState) {
		this.extraState = extraState;
	}

	public final void setDuration(Integer duration) {
		this.duration = duration;
	}

	public final void setMediaUrl(String mediaUrl) {
		this.mediaUrl = mediaUrl;
	}

	public final Integer getDuration() {
		return duration;
	}

	public final void setType(Integer type) {
		this.type = type;
	}

	public final Integer getType() {
		return type;
	}

	public final void setIsRead(Integer isRead) {
		this.isRead = isRead;
	}

	public final long getCreateTime() {
		return createTime;
	}

	public final void setSendState(Integer sendState) {
		this.sendState = sendState;
	}

	public final Integer getIsRead() {
		return isRead;
	}

	public final Integer getSendState() {
		return sendState;
	}

	public final int getMsgSeq() {
		return msgSeq;
	}

	public final String getFilePath() {
		return filePath;
	}

	public final int getRetryCount() {
		return retryCount;
	}

	public final int getMaxRetry() {
		return maxRetry;
	}

	public final int getExtraState() {
		return extraState;
	}

	public final String getLocalUrl() {
		return localUrl;
	}

	public final String getMediaUrl() {
		return mediaUrl;
	}

	@Override
	public final String toString() {
		return "Messages [id=" + id + ", userId=" + userId + ", toUserId=" + toUserId + ", content=" + content
				+ ", duration=" + duration + ", type=" + type + ", createTime=" + createTime + ", isRead=" + isRead
				+ ", sendState=" + sendState + ", filePath=" + filePath + ", msgSeq=" + msgSeq + "]";
	}

}
