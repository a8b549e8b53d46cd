/*
 * Serializable holder for one content entry's id, title, creation time, author id and name, and
 * read flag. Its fields are public and each also has a getter and setter. toString prints every
 * field for logging.
 */
package com.seldevex.care.common.entity;

import java.io.Serializable;

public class ContentItemExt implements Serializable {

    /**
     * A fixed value keeps stored or passed serialized copies readable as long as later field
     * changes stay compatible.
     */
    private static final long serialVersionUID = 1L;

    public int contentId;
    public String title;
    public int creationTime;
    public int authorId;
    public String authorName;
    public int isRead;

    public int getAuthorId() {
        return authorId;
    }

    public String getAuthorName() {
        return authorName;
    }

    public int getContentId() {
        return contentId;
    }

    public int getCreationTime() {
        return creationTime;
    }

    public int getIsRead() {
        return isRead;
    }

    public String getTitle() {
        return title;
    }

    public void setAuthorId(int authorId) {
        this.authorId = authorId;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public void setContentId(int contentId) {
        this.contentId = contentId;
    }

    public void setCreationTime(int creationTime) {
        this.creationTime = creationTime;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        // Lists all six fields in declaration order, so "title=null" shows a missing title rather
        // than an empty string.
        return "ContentItemExt [contentId=" + contentId + ", title=" + title
                + ", creationTime=" + creationTime + ", authorId=" + authorId
                + ", authorName=" + authorName + ", isRead=" + isRead + "]";
    }

}
