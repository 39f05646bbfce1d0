/*
 * Three strings fixed at construction and never changed; time arrives already as text, so any date
 * formatting happens before the constructor runs.
 */
package com.vellelin.snail.aflower.model;

/**
 * Notice message row built from a stored push message.
 */
public class MsgModel {
    private final String title;
    private final String content;
    private final String time;

    public MsgModel(String title, String content, String time) {
        this.title = title;
        this.content = content;
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }
}
