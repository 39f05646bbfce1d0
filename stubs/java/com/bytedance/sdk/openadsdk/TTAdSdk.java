// Stand-in for the bytedance ad SDK, an ad service (not served by the registry here), with the members the app calls.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;

/** No ad is ever served, except reward videos a test queues with handRewardVideo(). */
public final class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();
    private static int queuedRewardVideos;

    public static void init(Context context, TTAdConfig config) {
        Log.d("TTAdSdk", "init " + config.appId + " " + config.appName);
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }

    /**
     * For tests: the only way to get an ad. Queues one reward video, which the next
     * loadRewardVideoAd delivers; otherwise every load reports no ad.
     */
    public static synchronized void handRewardVideo() {
        queuedRewardVideos++;
    }

    static synchronized boolean takeRewardVideo() {
        if (queuedRewardVideos == 0) {
            return false;
        }
        queuedRewardVideos--;
        return true;
    }
}
