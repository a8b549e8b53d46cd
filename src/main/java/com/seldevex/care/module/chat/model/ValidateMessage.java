package com.seldevex.care.module.chat.model;

import java.io.Serializable;

/**
 * 验证消息
 */
public final class ValidateMessage implements Serializable {

	private Integer userId;

	private Integer seq;

	private Integer type;

	private Integer status;

	private Integer linkUserId;

	private String linkUserName; // 对方姓名

	private String linkUserLogo; // 对方头像

	private String content;

	private int time;

	private Integer checkerUid;
	private Integer checkedUid;

	private Integer isRead;

	public final Integer getType() {
		return type;
	}

	public final void setTime(int time) {
		this.time = time;
	}

	public final void setType(Integer type) {
		this.type = type;
	}

	public final void setContent(String content) {
		this.content = content;
	}

	public final Integer getUserId() {
		return userId;
	}

	public final void setUserId(Integer userId) {
		this.userId = userId;
	}

	public final void setLinkUserName(String linkUserName) {
		this.linkUserName = linkUserName;
	}

	public final Integer getStatus() {
		return status;
	}

	public final void setStatus(Integer status) {
		this.status = status;
	}

	public final void setLinkUserLogo(String linkUserLogo) {
		this.linkUserLogo = linkUserLogo;
	}

	public final Integer getSeq() {
		return seq;
	}

	public final void setSeq(Integer seq) {
		this.seq = seq;
	}

	public final String getContent() {
		return content;
	}

	public final void setCheckerUid(Integer checkerUid) {
		this.checkerUid = checkerUid;
	}

	public final Integer getCheckerUid() {
		return checkerUid;
	}

	public final void setCheckedUid(Integer checkedUid) {
		this.checkedUid = checkedUid;
	}

	public final Integer getCheckedUid() {
		return checkedUid;
	}

	public final void setIsRead(Integer isRead) {
		this.isRead = isRead;
	}

	public final int getTime() {
		return time;
	}

	public final void setLinkUserId(Integer linkUserId) {
		this.linkUserId = linkUserId;
	}

	public final Integer getIsRead() {
		return isRead;
	}

	public final Integer getLinkUserId() {
		return linkUserId;
	}

	public final String getLinkUserName() {
		return linkUserName;
	}

	public final String getLinkUserLogo() {
		return linkUserLogo;
	}

	@Override
	public final String toString() {
		return "ValidateMessage [userId=" + userId + ", seq=" + seq + ", type=" + type + ", status=" + status
				+ ", linkUserId=" + linkUserId + ", msg=" + content + ", time=" + time + ", checkerUid=" + checkerUid
				+ ", checkedUid=" + checkedUid + ", isRead=" + isRead + "]";
	}

}
