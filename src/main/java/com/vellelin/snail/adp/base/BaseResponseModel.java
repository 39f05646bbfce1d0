package com.vellelin.snail.adp.base;

/**
 * The envelope of every service answer: {code, msg, data}. code 200 means success.
 */
public class BaseResponseModel {
    private int code;
    private String msg;
    private Object data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Object getData() {
        return data;
    }
}
