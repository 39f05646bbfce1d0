package com.vellelin.snail.adp.module.adsdk;

/**
 * The switches of one channel, as the busi/ad service answers them.
 */
public class BusiAdModel {
    private int channelId;
    private boolean adSwitch;
    private boolean splashAdSwitch;
    private boolean rewardVideoSwitch;

    public int getChannelId() {
        return channelId;
    }

    public boolean isAdSwitch() {
        return adSwitch;
    }

    public boolean isSplashAdSwitch() {
        return splashAdSwitch;
    }

    public boolean isRewardVideoSwitch() {
        return rewardVideoSwitch;
    }
}
