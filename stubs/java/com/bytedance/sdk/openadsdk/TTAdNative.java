// Stand-in for the bytedance ad SDK, an ad service (not served by the registry here), with the members the app calls.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class TTAdNative {
    private static final int NO_AD = 20001;
    private final Handler main = new Handler(Looper.getMainLooper());

    TTAdNative() {
    }

    public void loadSplashAd(AdSlot slot, SplashAdListener listener) {
        // Every splash load ends in an error posted to the main thread, where the real SDK
        // requests a splash ad over the network.
        main.post(() -> listener.onError(NO_AD, "没有广告"));
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        if (!TTAdSdk.takeRewardVideo()) {
            main.post(() -> listener.onError(NO_AD, "没有广告"));
            return;
        }
        TTRewardVideoAd ad = new TTRewardVideoAd() {
            private RewardAdInteractionListener l;

            @Override
            public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
                l = listener;
            }

            @Override
            public void showRewardVideoAd(Activity activity, TTAdConstant.RitScenes scenes, String scenesName) {
                // The callbacks fire all at once with the slot's reward, where the real SDK first
                // plays the video in its own screen.
                if (l != null) {
                    l.onAdShow();
                    l.onVideoComplete();
                    l.onRewardVerify(true, slot.rewardAmount, slot.rewardName, 0, "");
                    l.onAdClose();
                }
            }
        };
        main.post(() -> {
            listener.onRewardVideoAdLoad(ad);
            listener.onRewardVideoCached();
        });
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoCached();

        void onRewardVideoAdLoad(TTRewardVideoAd ad);
    }
}
