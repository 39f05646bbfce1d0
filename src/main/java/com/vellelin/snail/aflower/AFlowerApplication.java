/*
 * Sets up preferences and, once the user has agreed to the privacy terms, the SDKs and push. It
 * also gives the rest of the app a static handle to itself and keeps a reference to one activity.
 */
package com.vellelin.snail.aflower;

import android.app.Activity;

import com.vellelin.snail.adp.base.BaseApplication;
import com.vellelin.snail.adp.module.LocalSpUtil;
import com.vellelin.snail.adp.utils.SPService;
import com.vellelin.snail.aflower.push.PushManager;
import com.vellelin.snail.aflower.utils.TTAdManagerHolder;

public class AFlowerApplication extends BaseApplication {

    private static final String UMENG_APP_KEY = "YOUR_UMENG_APP_KEY";

    /**
     * Null until onCreate has run.
     */
    private static AFlowerApplication instance;

    /**
     * Set by whoever calls setMainActivity, and kept until it is replaced.
     */
    private Activity mainActivity;

    public static AFlowerApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Must run before the privacy flag is read below, because LocalSpUtil reads through
        // SPService.
        SPService.init(this);
        // Once the privacy popup has been agreed, later launches start the SDKs right away.
        if (LocalSpUtil.getPrivacyRead()) {
            initApp();
        }
    }

    /**
     * Starts what has to wait for the user's privacy consent.
     */
    public void initApp() {
        initUMengSDK(UMENG_APP_KEY);
        getOaid();
        PushManager.init(this);
        TTAdManagerHolder.init(this);
    }

    public Activity getMainActivity() {
        return mainActivity;
    }

    public void setMainActivity(Activity mainActivity) {
        this.mainActivity = mainActivity;
    }
}
