/*
 * Splash screen that first asks for privacy consent, then runs a short countdown, may show a
 * splash ad, and finally opens MainActivity. Consent is remembered through LocalSpUtil, so later
 * launches skip the popup and go straight to aggreDeal. aggreDeal starts a one-second timer and
 * requests the ad-switch settings for channel 104. When the stored switch for that channel is on,
 * it lengthens the countdown and loads the ad. The timer, the skip button and the ad callbacks all
 * end in goToMainActivity, which passes any push action from the launching intent on to
 * MainActivity.
 */
package com.vellelin.snail.aflower.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.vellelin.snail.adp.base.BaseActivity;
import com.vellelin.snail.adp.module.LocalSpUtil;
import com.vellelin.snail.adp.module.adsdk.BusiAdModel;
import com.vellelin.snail.adp.utils.AppUtil;
import com.vellelin.snail.adp.utils.NetworkCallBack;
import com.vellelin.snail.adp.utils.ResParserUtil;
import com.vellelin.snail.aflower.AFlowerApplication;
import com.vellelin.snail.aflower.R;
import com.vellelin.snail.aflower.service.BusiAdService;
import com.vellelin.snail.aflower.utils.TTAdManagerHolder;
import com.vellelin.snail.aflower.widget.CustomPopupView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class WelcomeActivity extends BaseActivity {

    /**
     * Timer and task are created once per activity, and a TimerTask cannot be scheduled twice, so
     * aggreDeal may run only once per instance. It runs either from initView or from the consent
     * callback.
     */
    private final Timer timer = new Timer();
    private TextView tvSkip;
    /**
     * Seconds left before leaving; each timer tick subtracts one. It starts at 2 and is raised to
     * 4 when the splash ad is enabled.
     */
    private int duration = 2;
    private BasePopupView popupView;
    private FrameLayout mSplashContainer;
    private final TimerTask task = new TimerTask() {
        @Override
        public void run() {
            // Ticks run on the timer's background thread; posting to the UI thread keeps the
            // change to duration and the navigation on the main thread.
            runOnUiThread(() -> {
                duration--;
                // With duration 2 and the first tick after 1 s, the value goes from 2 to 1 at 1 s
                // and from 1 to 0 at 2 s. At that point the timer is cancelled and MainActivity
                // opens. Starting from 4, this takes 4 s.
                if (duration < 1) {
                    timer.cancel();
                    goToMainActivity();
                }
            });
        }
    };
    private TTAdNative mTTAdNative;
    @Override
    protected void initView() {
        setUpperImmersion();
        boolean aggre = LocalSpUtil.getPrivacyRead();
        if (aggre) {
            aggreDeal();
            return;
        }
        // The consent popup cannot be closed by touching outside it or by pressing Back, so the
        // user must pick one of its two actions.
        popupView = new XPopup.Builder(this)
                .dismissOnTouchOutside(false)
                .isDestroyOnDismiss(true)
                .dismissOnBackPressed(false)
                .asCustom(new CustomPopupView(this, new CustomPopupView.OnPopClickListener() {
                    @Override
                    public void onClose() {
                        popupView.dismiss();
                        // Declining closes the splash without opening MainActivity; the countdown
                        // timer was never scheduled on this path.
                        finish();
                    }

                    @Override
                    public void onAggre() {
                        // The consent flag is saved before app-wide initialization and before
                        // aggreDeal, so the next launch takes the early return in initView.
                        LocalSpUtil.setPrivacyRead(true);
                        AFlowerApplication.getInstance().initApp();
                        popupView.dismiss();
                        aggreDeal();
                    }
                }))
                .show();
    }

    private void aggreDeal() {
        // The first tick comes after one second, then one every second; the task above handles the
        // countdown.
        timer.schedule(task, 1000, 1000);
        getAdSwitchInfo();
        // The switch is read from local storage right after the request in getAdSwitchInfo starts.
        // Unless that request has already completed, it reflects settings stored by an earlier
        // response.
        boolean isSwitch = LocalSpUtil.getSplashAdSwitch(String.valueOf(104));
        if (isSwitch) {
            // This is set after scheduling but before the first tick, so the ad gets the full
            // four-second countdown.
            duration = 4;
            showSplashAd();
        }
        // The container is looked up only after the ad request starts; onSplashAdLoad checks it
        // for null before using it.
        mSplashContainer = findViewById(R.id.splash_container);
        tvSkip = findViewById(R.id.welcome_skip);
        tvSkip.setOnClickListener(view -> goToMainActivity());
    }

    /**
     * 加载穿山甲开屏广告
     */
    private void showSplashAd(){
        mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
        //step3:创建广告请求参数AdSlot,具体参数含义参考文档
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("887507941")
                .setExpressViewAcceptedSize(1080, 1920)
                .build();
        //step4:请求广告，调用开屏广告异步请求接口，对请求回调的广告作渲染处理
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                // A failed or timed-out ad load leaves at once instead of waiting out the
                // countdown.
                goToMainActivity();
            }
            @Override
            public void onTimeout() {
                goToMainActivity();
            }
            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                // A null ad neither shows anything nor navigates; the countdown timer still opens
                // MainActivity.
                if (ad == null) {
                    return;
                }
                //获取SplashView
                View view = ad.getSplashView();
                // The ad view is attached only while the activity is alive and the container
                // exists. The SDK countdown and skip are then turned off, so the activity's own
                // timer and tvSkip decide when to leave. Otherwise the activity leaves at once.
                if (!WelcomeActivity.this.isFinishing() && mSplashContainer != null){
                    mSplashContainer.setVisibility(View.VISIBLE);
                    mSplashContainer.removeAllViews();
                    //把SplashView 添加到ViewGroup中,注意开屏广告view：width >=70%屏幕宽；height >=50%屏幕高
                    mSplashContainer.addView(view);
                    //设置不开启开屏广告倒计时功能以及不显示跳过按钮,如果这么设置，您需要自定义倒计时逻辑
                    ad.setNotAllowSdkCountdown();
                }else {
                    goToMainActivity();
                }
                //广告设置监听
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                    }

                    @Override
                    public void onAdSkip() {
                        // Skipping the ad or reaching the end of its display time also leads on.
                        goToMainActivity();
                    }

                    @Override
                    public void onAdTimeOver() {
                        goToMainActivity();
                    }
                });
            }
        });
    }

    private void getAdSwitchInfo() {
        BusiAdService busiAdService = new BusiAdService(this);
        Map<String, Object> params = new HashMap<>();
        // Channel id 104 is the same key that aggreDeal uses to read the switch.
        params.put("channelId", 104);
        params.put("pkgName", AppUtil.getPackageName(this));
        busiAdService.getBusiAdSwitch(params, new NetworkCallBack() {
            @Override
            public void onSuccess(String data) {
                // An empty response leaves the stored switch unchanged, and onFailure ignores
                // errors in the same way.
                if (TextUtils.isEmpty(data)) {
                    return;
                }
                BusiAdModel busiAdModel = ResParserUtil.parseObjRes(data, BusiAdModel.class);
                if (busiAdModel != null) {
                    // The model is stored under the channel id from the response, not the
                    // requested 104. A response carrying another id leaves the 104 switch
                    // untouched.
                    LocalSpUtil.setAdSwitch(String.valueOf(busiAdModel.getChannelId()), busiAdModel);
                }
            }

            @Override
            public void onFailure(String data) {
            }
        });
    }

    private void goToMainActivity() {
        // The timer, skip and the ad callbacks can each lead on; only the first one opens it.
        if (isFinishing()) return;
        Intent pushIntent = getIntent();
        String action = "";
        if (pushIntent != null) {
            // getStringExtra returns null when the extra is missing, so action may be null as well
            // as empty; either is forwarded unchanged.
            action = pushIntent.getStringExtra("push_action");
        }
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("push_action", action);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.activity_anim_in, R.anim.activity_anim_out);
    }

    @Override
    protected void uploadUserAction(String page, String action, String extra) {

    }

    @Override
    protected int initLayout() {
        return R.layout.activity_splash;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here also covers the declined-consent path, where the timer never started.
        // Clearing the container detaches any ad view.
        if (timer != null) {
            timer.cancel();
        }
        if (mSplashContainer != null) {
            mSplashContainer.removeAllViews();
        }
        if (popupView != null) {
            popupView.dismiss();
            popupView = null;
        }
    }
}
