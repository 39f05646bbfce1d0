package com.vellelin.snail.aflower.model;

import java.util.List;

/**
 * Whole flower list answer: status beside one page of flowers and the page count.
 */
public class FlowerInfoModel {
    private int code;
    private String msg;
    private List<FlowerInfoItem> data;
    private int totalPage;

    public int getCode() {
        return code;
    }

    public List<FlowerInfoItem> getData() {
        return data;
    }

    public int getTotalPage() {
        return totalPage;
    }
}
