package com.vellelin.snail.aflower.model;

/**
 * Device registration answer. The server sends goldCoin as a number; Gson reads it as text.
 */
public class UserInfo {
    private long id;
    private String userName;
    private String nickName;
    private String goldCoin;

    public long getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }

    public String getNickName() {
        return nickName;
    }

    public String getGoldCoin() {
        return goldCoin;
    }
}
