/*
 * Holds one bl_trends_message row, as filled by TrendsMessageDao.getModel. There are only setters
 * and toString, so within this class the values are read back only through toString. The fields
 * cover the sender and receiver, a related post id, the message type, a read flag, a time and a
 * sequence number.
 */
package com.seldevex.care.module.trends.model;

public final class TrendsMessage {

    /**
     * Filled from the msg_seq column.
     */
    private int msgSeq;

    /**
     * Filled from the _id primary key, which is the SQLite row ID.
     */
    private int id;
    private int uid;

    /**
     * 消息发送者的id
     */
    private int fromUserId;
    /**
     * 消息发送者的logo
     */
    private String fromUserLogo;
    /**
     * 消息发送者的name
     */
    private String fromUserName;

    /**
     * 消息接收者的id
     */
    private int toUserId;
    /**
     * 消息接收者的logo
     */
    private String toUserLogo;
    /**
     * 消息接收者的name
     */
    private String toUserName;
    /**
     * 相关的动态id
     */
    private int reservedTrendsId;
    /**
     * 消息种类
     */
    private int type;
    /**
     * 是否已读
     */
    private int isRead;
    /**
     * 消息时间
     */
    private long createTime = 0;

    /**
     * All fields start at zero or null until getModel sets them.
     */
    public TrendsMessage() {
    }

    /**
     * The seq parameter is copied into msgSeq.
     */
    public void setMsgSeq(int seq) {
        this.msgSeq = seq;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setFromUserLogo(String fromUserLogo) {
        this.fromUserLogo = fromUserLogo;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setFromUserName(String fromUserName) {
        this.fromUserName = fromUserName;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setToUserLogo(String toUserLogo) {
        this.toUserLogo = toUserLogo;
    }

    public void setToUserName(String toUserName) {
        this.toUserName = toUserName;
    }

    public void setFromUserId(int fromUserId) {
        this.fromUserId = fromUserId;
    }

    public void setToUserId(int toUserId) {
        this.toUserId = toUserId;
    }

    public void setReservedTrendsId(int reservedTrendsId) {
        this.reservedTrendsId = reservedTrendsId;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Kept as an int, as stored in the is_read column, rather than as a boolean.
     */
    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    @Override
    public String toString() {
        return "TrendsMessage [msgSeq=" + msgSeq + ", id=" + id + ", uid=" + uid + ", fromUserId=" + fromUserId
                + ", fromUserLogo=" + fromUserLogo + ", fromUserName=" + fromUserName
                + ", toUserId=" + toUserId + ", toUserLogo=" + toUserLogo + ", toUserName=" + toUserName
                + ", reservedTrendsId=" + reservedTrendsId
                + ", type=" + type + ", isRead=" + isRead + ", createTime=" + createTime + "]";
    }

}
