/*
 * Holds one row of AFLOWER_MSG as MsgCommonDaoUtils writes and reads it.
 */
package com.vellelin.snail.adp.module.database.model;

/**
 * A push message kept on the device. isRead is 0 while unread, 1 once read.
 */
public class AFlowerMsg {
    /**
     * Null until the message is inserted or read from the table, and -1 after a failed insert.
     */
    private Long id;
    private String title;
    private String content;
    private String dt;
    /**
     * An int rather than a boolean, so it goes straight into the IS_READ INTEGER column, which
     * defaults to 0.
     */
    private int isRead;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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

    public String getDt() {
        return dt;
    }

    public void setDt(String dt) {
        this.dt = dt;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }
}
