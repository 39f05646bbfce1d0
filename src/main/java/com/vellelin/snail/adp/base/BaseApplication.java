/*
 * Sets up process-wide services at application start: scoped storage mode for permission requests,
 * a shared OkHttp client and the database manager. Umeng setup and OAID lookup are protected
 * helpers that onCreate does not call, so a subclass must invoke them.
 */
package com.vellelin.snail.adp.base;

import android.app.Application;

import com.vellelin.snail.adp.module.database.DaoManager;
import com.vellelin.snail.adp.module.network.OkHttpUtils;
import com.vellelin.snail.adp.utils.SPService;
import com.hjq.permissions.XXPermissions;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class BaseApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        XXPermissions.setScopedStorage(true);

        // The HTTP client is installed before the database, and both are ready before any activity
        // is created.
        initOKHttpUtils();
        DaoManager.getInstance().init(this);
    }

    // 通过SDK获取设备标识符OAID
    protected void getOaid() {
        UMConfigure.getOaid(this, value -> {
            // The id is saved only when this callback fires, so reads of device_id before then
            // find nothing stored.
            SPService.putString("device_id", value);
        });
    }

    protected void initUMengSDK(String key) {
        // Takes the app key from the caller but always passes a fixed channel string and an empty
        // final argument.
        UMConfigure.init(this, key,"CAHNNEL_104", 1, "");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);    //自动采集页面
    }


    private void initOKHttpUtils() {
        // Both connect and read time out after 20 seconds.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(20000L, TimeUnit.MILLISECONDS)
                .readTimeout(20000L, TimeUnit.MILLISECONDS)
                .build();
        OkHttpUtils.initClient(client);
    }


}
