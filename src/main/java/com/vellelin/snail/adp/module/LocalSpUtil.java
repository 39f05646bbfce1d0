/*
 * Keeps the signed-in user's id, names and coin count, the privacy-consent flag, the push id and
 * per-channel ad switches, each getter and setter mapping to one SPService key. Nothing is cached
 * here, so every read goes to SPService and sees the latest write, and SPService.init must have
 * run before any call.
 */
package com.vellelin.snail.adp.module;

import com.vellelin.snail.adp.module.adsdk.BusiAdModel;
import com.vellelin.snail.adp.utils.SPService;

/**
 * What the app keeps about its user and switches, stored through SPService.
 */
public class LocalSpUtil {
    private static final String USER_ID = "user_id";
    private static final String USER_NAME = "user_name";
    private static final String NICK_NAME = "nick_name";
    private static final String GOLD_COIN = "gold_coin";
    private static final String PRIVACY_READ = "privacy_read";
    /**
     * These three prefixes end in an underscore because the channel id is appended to them:
     * channel "104" gives "ad_switch_104", "splash_ad_switch_104" and "reward_video_switch_104",
     * so each channel keeps its own switches.
     */
    private static final String AD_SWITCH = "ad_switch_";
    private static final String SPLASH_AD_SWITCH = "splash_ad_switch_";
    private static final String REWARD_VIDEO_SWITCH = "reward_video_switch_";
    private static final String MSG_PUSH_ID = "msg_push_id";

    /**
     * Returns empty text, not null, while no id is stored, so a visitor's requests carry "".
     */
    public static String getUserId() {
        return SPService.getString(USER_ID, "");
    }

    public static void setUserId(String userId) {
        SPService.putString(USER_ID, userId);
    }

    /**
     * Returns defaultName while no user name is stored.
     */
    public static String getUserName(String defaultName) {
        return SPService.getString(USER_NAME, defaultName);
    }

    public static void setUserName(String userName) {
        SPService.putString(USER_NAME, userName);
    }

    public static String getNickName() {
        return SPService.getString(NICK_NAME, "");
    }

    public static void setNickName(String nickName) {
        SPService.putString(NICK_NAME, nickName);
    }

    /**
     * Coins are kept as text and read as "0" until something is stored, which AccountService turns
     * into the number zero.
     */
    public static String getGoldCoin() {
        return SPService.getString(GOLD_COIN, "0");
    }

    public static void setGoldCoin(String goldCoin) {
        SPService.putString(GOLD_COIN, goldCoin);
    }

    /**
     * Reads false until consent is stored, and that is what makes AFlowerApplication hold back
     * initApp on a first launch.
     */
    public static boolean getPrivacyRead() {
        return SPService.getBoolean(PRIVACY_READ, false);
    }

    public static void setPrivacyRead(boolean read) {
        SPService.putBoolean(PRIVACY_READ, read);
    }

    /**
     * Keeps the three switches of the model under the given channel.
     */
    public static void setAdSwitch(String channelId, BusiAdModel model) {
        SPService.putBoolean(AD_SWITCH + channelId, model.isAdSwitch());
        SPService.putBoolean(SPLASH_AD_SWITCH + channelId, model.isSplashAdSwitch());
        SPService.putBoolean(REWARD_VIDEO_SWITCH + channelId, model.isRewardVideoSwitch());
    }

    /**
     * A channel that was never written reads as switched off, and the same holds for the splash
     * and reward video getters.
     */
    public static boolean getAdSwitch(String channelId) {
        return SPService.getBoolean(AD_SWITCH + channelId, false);
    }

    public static boolean getSplashAdSwitch(String channelId) {
        return SPService.getBoolean(SPLASH_AD_SWITCH + channelId, false);
    }

    public static boolean getRewardVideoSwitch(String channelId) {
        return SPService.getBoolean(REWARD_VIDEO_SWITCH + channelId, false);
    }

    public static String getMsgPushId() {
        return SPService.getString(MSG_PUSH_ID, "");
    }

    public static void setMsgPushId(String pushId) {
        SPService.putString(MSG_PUSH_ID, pushId);
    }
}
