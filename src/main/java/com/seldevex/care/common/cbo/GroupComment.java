/*
 * Serializable data holder for one comment, with plain getters and setters and a toString that
 * prints every field. Nothing is validated or derived here: the Integer fields stay null until
 * set, while the int and long fields default to zero.
 */
package com.seldevex.care.common.cbo;

import java.io.Serializable;

public class GroupComment implements Serializable {

	/**
	 * Explicit stream version: changing it makes instances serialized under the old value fail to
	 * deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 评论类型
	 */
	public static final int COMMENT_TYPE_HOMEWORK = 4; // 对作业的评论
	/**
	 * The type codes are plain ints. Nothing in this class checks commentType against them, so any
	 * Integer, including null, can be stored.
	 */
	public static final int COMMENT_TYPE_TRENDS = 2; // 对班级动态的评论


	/**
	 * Boxed fields stay null until set. Unboxing a null getter result into an int throws
	 * NullPointerException, unlike the int fields below, which read as 0.
	 */
	private Integer id; // 唯一标识
	private Integer foreignId; // 外键动态id或者通知id
	private Integer commentType; // 主题类型

	private String content; // 内容
	private int contentType; // 内容类型

	private String filePath; // 语音地址
	private int voiceTime; // 语音时间

	private Integer createUserId; // 创建人id
	private String createUserName;// 创建人名字
	private String createUserLogo; // 创建人头像地址

	private Integer replyUserId; // 回复对象id
	private String replyUseraName; // 回复对象名字

	/**
	 * Stored as a raw long with no conversion. It reads as 0 when never set.
	 */
	private long createTime; // 创建时间

	public Integer getCommentType() {
		return commentType;
	}

	public String getContent() {
		return content;
	}

	public int getContentType() {
		return contentType;
	}

	public long getCreateTime() {
		return createTime;
	}

	public Integer getCreateUserId() {
		return createUserId;
	}

	public String getCreateUserLogo() {
		return createUserLogo;
	}

	public String getCreateUserName() {
		return createUserName;
	}

	public String getFilePath() {
		return filePath;
	}

	public Integer getForeignId() {
		return foreignId;
	}

	public Integer getId() {
		return id;
	}

	public Integer getReplyUserId() {
		return replyUserId;
	}

	/**
	 * Keeps the field's spelling replyUseraName, so callers must use getReplyUseraName and
	 * setReplyUseraName exactly.
	 */
	public String getReplyUseraName() {
		return replyUseraName;
	}

	public int getVoiceTime() {
		return voiceTime;
	}

	public void setCommentType(Integer commentType) {
		this.commentType = commentType;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setContentType(int contentType) {
		this.contentType = contentType;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public void setCreateUserId(Integer createUserId) {
		this.createUserId = createUserId;
	}

	public void setCreateUserLogo(String createUserLogo) {
		this.createUserLogo = createUserLogo;
	}

	public void setCreateUserName(String createUserName) {
		this.createUserName = createUserName;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public void setForeignId(Integer foreignId) {
		this.foreignId = foreignId;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setReplyUserId(Integer replyUserId) {
		this.replyUserId = replyUserId;
	}

	public void setReplyUseraName(String replyUseraName) {
		this.replyUseraName = replyUseraName;
	}

	public void setVoiceTime(int voiceTime) {
		this.voiceTime = voiceTime;
	}

	@Override
	public String toString() {
		// String concatenation prints "null" for unset Integer and String fields instead of
		// throwing, so it is usable on partially filled objects.
		return "GroupComment [id=" + id + ", foreignId=" + foreignId + ", commentType=" + commentType + ", content="
				+ content + ", contentType=" + contentType + ", filePath=" + filePath + ", voiceTime=" + voiceTime
				+ ", createUserId=" + createUserId + ", createUserName=" + createUserName + ", createUserLogo="
				+ createUserLogo + ", replyUserId=" + replyUserId + ", replyUseraName=" + replyUseraName +", createTime="
				+ createTime + "]";
	}



}
