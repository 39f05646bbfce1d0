/*
 * Holds a notification's title, description and content through setters; toString is the only way
 * this class gives the three values back.
 */
package com.vellelin.snail.aflower.push;

/**
 * A clicked push notification, handed to PushHandler.
 */
public class PushMsg {
    private String title;
    private String description;
    private String content;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "PushMsg{title=" + title + ", description=" + description + ", content=" + content + "}";
    }
}
