/*
 * Carries one post between TrendsDao and its callers as a Serializable value. Its fields mirror
 * the bl_find_trends columns, except comments, which TrendsDao fills from a separate comment
 * query. Two accessors change values on the way through: setPraiseCount turns negatives into 0,
 * and getAddress turns null into an empty string. The other accessors store and return fields
 * unchanged.
 */
package com.seldevex.care.module.trends.model;

import com.seldevex.care.common.cbo.GroupComment;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * @category 发现动态
 */
public final class Trends implements Serializable {

    /**
     * The key TrendsDao uses for save, the updates, delete and the comment lookup.
     */
    private int id;
    /**
     * Stored in user_id, which the TrendsDao queries compare with the current user's uid.
     */
    private int userId;
    /**
     * Stored in uid, which queryByUser compares with its uid argument.
     */
    private int uid;
    private String name;
    private String avatar;
    /**
     * Held as a long, but TrendsDao reads the time column back with getInt.
     */
    private long time;
    private String address;
    private int commentCount;
    private int praiseCount;
    /**
     * 点赞状态
     */
    private int praised;

    private String title;
    private String content;
    /**
     * Kept as one string in the pics column and written, together with filePaths, by updateMedia.
     */
    private String pics;
    private String praises;
    /**
     * This is null until set. For rows from queryUnsent it is an empty list.
     */
    private ArrayList<GroupComment> comments;
    /**
     * 0 marks a sent post. 2 marks one being sent and 1 one whose sending failed; queryUnsent
     * returns both.
     */
    private int isPublished;
    private String filePaths;
    private String reader;


    public Trends() {

    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        // For example, -2 becomes 0, so the count never goes below zero.
        if (praiseCount < 0) {
            praiseCount = 0;
        }
        this.praiseCount = praiseCount;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPics() {
        return pics;
    }

    public void setPics(String pics) {
        this.pics = pics;
    }

    public int getPraised() {
        return praised;
    }

    public void setPraised(int praised) {
        this.praised = praised;
    }

    public String getPraises() {
        return praises;
    }

    public void setPraises(String praises) {
        this.praises = praises;
    }

    public ArrayList<GroupComment> getComments() {
        return comments;
    }

    /**
     * The raw parameter accepts any ArrayList, such as the cast result of queryList in TrendsDao.
     * Elements are not checked against GroupComment until they are read through getComments.
     */
    public void setComments(ArrayList comments) {
        this.comments = comments;
    }

    public int getPublished() {
        return isPublished;
    }

    public void setPublished(int isPublished) {
        this.isPublished = isPublished;
    }

    public String getAddress() {
        // Never returns null. Since save stores getAddress, a null address is written to the
        // database as an empty string, while toString shows the raw field.
        String str = "";
        if (address != null) {
            str = address;
        }
        return str;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getFilePaths() {
        return filePaths;
    }

    public void setFilePaths(String filePaths) {
        this.filePaths = filePaths;
    }

    public String getReader() {
        return reader;
    }

    public void setReader(String reader) {
        this.reader = reader;
    }

    @Override
    public String toString() {
        // Includes the comments list, so each GroupComment is printed through its own toString.
        return "Trends [id=" + id + ", userId=" + userId + ", uid=" + uid + ", name=" + name + ", avatar=" + avatar
                + ", time=" + time + ", address=" + address
                + ", commentCount=" + commentCount + ", praiseCount=" + praiseCount + ", praised=" + praised
                + ", title=" + title + ", content=" + content
                + ", pics=" + pics + ", praises=" + praises + ", comments=" + comments + ", isPublished=" + isPublished
                + ", filePaths=" + filePaths + ", reader=" + reader + "]";
    }

}
