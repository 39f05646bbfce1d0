package com.vellelin.snail.aflower.model;

/**
 * One gold coin change: when, why and how many coins.
 */
public class CoinRecordModel {
    private long createTime;
    private String cause;
    private int rewardNum;

    public long getCreateTime() {
        return createTime;
    }

    public String getCause() {
        return cause;
    }

    public int getRewardNum() {
        return rewardNum;
    }
}
