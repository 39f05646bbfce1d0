/*
 * Shows the user's coin balance and earns coins by playing a reward video ad. initView reads the
 * balance from LocalSpUtil. It creates the ad loader only when the reward-video switch is on, and
 * the fetch button checks that switch again before calling loadAd. loadAd shows a spinner and
 * requests a vertical reward video. The load callback stores the ad in mttRewardVideoAd and
 * attaches the reward listener, and the cached callback plays that stored ad. A verified reward
 * adds the granted amount locally and on the server, then refreshes the balance label.
 */
package com.vellelin.snail.aflower.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.allen.library.SuperTextView;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.vellelin.snail.adp.base.BaseActivity;
import com.vellelin.snail.adp.module.LocalSpUtil;
import com.vellelin.snail.aflower.R;
import com.vellelin.snail.aflower.service.UpdateCoinService;
import com.vellelin.snail.aflower.utils.TTAdManagerHolder;
import com.github.ybq.android.spinkit.SpinKitView;

public class FetchGoldCoinActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "fetch_coin";

    private TextView tvGoinLeft;
    private TextView tvCoinDetail, tvFetchCoinRule;
    private SpinKitView spinKitView;

    private SuperTextView fetchCoinBtn;

    /**
     * Set false when an ad arrives and true when it is cached. Nothing in this class reads it.
     */
    private boolean mIsLoaded = false;
    /**
     * Created only in initView, and only when the reward-video switch was on at that moment.
     */
    private TTAdNative mTTAdNative;
    private boolean mHasShowDownloadActive = false;
    /**
     * Holds the ad between the load and cached callbacks. It is set to null once the ad is shown,
     * and again in onDestroy.
     */
    private TTRewardVideoAd mttRewardVideoAd;

    @Override
    protected int initLayout() {
        return R.layout.activity_fetch_coin;
    }

    @Override
    protected void initView() {
        ImageButton mFinish = findViewById(R.id.coin_get_back);
        mFinish.setOnClickListener(this);
        tvCoinDetail = findViewById(R.id.fetch_coin_detail);
        tvCoinDetail.setOnClickListener(this);

        tvGoinLeft = findViewById(R.id.my_coin_left);
        String coinsLeft = LocalSpUtil.getGoldCoin();
        tvGoinLeft.setText(coinsLeft);

        fetchCoinBtn = findViewById(R.id.my_coin_fetch_btn);
        fetchCoinBtn.setOnClickListener(this);

        tvFetchCoinRule = findViewById(R.id.coin_get_explain);
        // Setting the paint flags draws the rule link underlined. Anti-aliasing is turned back on
        // because setFlags replaces the existing flags.
        tvFetchCoinRule.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvFetchCoinRule.getPaint().setAntiAlias(true);
        tvFetchCoinRule.setOnClickListener(this);

        spinKitView = findViewById(R.id.spin_kit);

        boolean pay_switch = LocalSpUtil.getRewardVideoSwitch(String.valueOf(104));
        if (pay_switch) {
            TTAdManager ttAdManager = TTAdManagerHolder.get();
            TTAdManagerHolder.get().requestPermissionIfNecessary(this);
            mTTAdNative = ttAdManager.createAdNative(getApplicationContext());
        }
    }

    @Override
    public void onClick(View v) {
        // The checks are separate ifs rather than else-ifs. Each view id matches at most one
        // branch, so only one action runs per click.
        if (v.getId() == R.id.coin_get_back) {
            finish();
        }
        if (v.getId() == R.id.fetch_coin_detail) {
            Intent intent = new Intent();
            intent.setClass(this, CoinConsumeDetailActivity.class);
            startActivity(intent);
        }
        if (v.getId() == R.id.coin_get_explain) {
            Intent intent = new Intent();
            intent.setClass(this, FuncRuleActivity.class);
            startActivity(intent);
        }
        if (v.getId() == R.id.my_coin_fetch_btn) {
            // The switch is read again at click time. When it is off, the user is told no coins
            // are needed and no ad is requested.
            boolean pay_switch = LocalSpUtil.getRewardVideoSwitch(String.valueOf(104));
            if (pay_switch) {
                loadAd();
            } else {
                showToast("当前使用功能不需要花费花币，不必获取");
            }
        }
    }

    private void loadAd() {
        // The spinner stays visible until onError or onRewardVideoCached hides it.
        spinKitView.setVisibility(View.VISIBLE);

        // The request asks for a 20-coin reward with a 1080x1920 vertical layout under a fixed
        // code id.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("946342491")
                .setRewardName("花币") //奖励的名称
                .setRewardAmount(20) //奖励的数量
                .setExpressViewAcceptedSize(1080, 1920)
                .setOrientation(TTAdConstant.VERTICAL)
                .build();

        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                spinKitView.setVisibility(View.INVISIBLE);
                showToast("视频加载失败，请稍后重试!");
            }

            @Override
            public void onRewardVideoCached() {
                spinKitView.setVisibility(View.INVISIBLE);
                mIsLoaded = true;
                // The ad plays only if onRewardVideoAdLoad has already stored it. Clearing the
                // field after showing stops a later callback from playing the same ad again. With
                // no stored ad, a toast is shown instead.
                if (mttRewardVideoAd != null) {
                    mttRewardVideoAd.showRewardVideoAd(FetchGoldCoinActivity.this,
                            TTAdConstant.RitScenes.CUSTOMIZE_SCENES, TAG);
                    mttRewardVideoAd = null;
                } else {
                    showToast("系统内花币不足，请过一会儿再来获取吧");
                }
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                mIsLoaded = false;
                mttRewardVideoAd = ad;
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {

                    }

                    @Override
                    public void onAdVideoBarClick() {

                    }

                    @Override
                    public void onAdClose() {

                    }

                    @Override
                    public void onVideoComplete() {

                    }

                    @Override
                    public void onVideoError() {

                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int code, String msg) {
                        // Coins are granted only when the SDK reports the reward as verified. The
                        // amount comes from this callback, not from the 20 set in the request.
                        if (rewardVerify) {
                            // addCoin applies the reward locally and updateUserCoin records it on
                            // the server under a fixed reason. The label is then re-read from
                            // LocalSpUtil.
                            addCoin(String.valueOf(rewardAmount));
                            updateUserCoin(String.valueOf(rewardAmount));

                            String coinsLeft = LocalSpUtil.getGoldCoin();
                            tvGoinLeft.setText(coinsLeft);
                        }
                    }

                    @Override
                    public void onSkippedVideo() {

                    }
                });
            }
        });
    }

    private void updateUserCoin(String rewardAmount) {
        UpdateCoinService upService = new UpdateCoinService(this);
        upService.updateCoinInfo(rewardAmount, "观看视频奖励");
    }

    @Override
    protected void uploadUserAction(String pageName, String action, String extra) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mttRewardVideoAd != null) {
            mttRewardVideoAd = null;
        }
    }
}
