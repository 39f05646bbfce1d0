/*
 * Starts vivo push for the app: it initializes the PushClient, asks it to turn push on, then
 * checks the manifest setup and logs whether the device supports push. Initialization must succeed
 * first; if it throws, the method returns before turning push on or running the check.
 */
package com.vellelin.snail.aflower.push.vivo;

import android.app.Application;
import android.util.Log;

import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;
import com.vivo.push.util.VivoPushException;

/**
 * Vivo push 推送/打开 接入
 **/

public class VivoPushMgr {

    public static void initVivoPush(Application app) {
        try {
            // SDK 初始化
            PushClient.getInstance(app).initialize();
        } catch (VivoPushException e) {
            e.printStackTrace();
            return;
        }

        //主动开启Vivo push
        PushClient.getInstance(app).turnOnPush(new IPushActionListener() {
            @Override
            public void onStateChanged(int state) {
                // Only state 0 is treated as success and logged; any other state is silently
                // ignored.
                if (state == 0) {
                    // 开启成功
                    Log.d("app_push","vivo push turn on!");


                }
            }
        });

        try {
            // 检测 Manifest 配置是否合法，并输出是否支持 Push
            PushClient.getInstance(app).checkManifest();
            Log.d("app_push","vivo push is support:"+PushClient.getInstance(app).isSupport());
        } catch (VivoPushException e) {
            e.printStackTrace();
            Log.d("app_push","vivo 推送检测到manifest文件异常"+e.getMessage());
        }
    }
}
