/*
 * Starts Oppo push and, where the device supports it, registers the app with its key and secret
 * and asks for notification permission; the results go to a callback that only logs.
 */
package com.vellelin.snail.aflower.push.oppo;

import android.app.Application;
import android.util.Log;

import com.vellelin.snail.aflower.push.PushManager;
import com.heytap.msp.push.HeytapPushManager;
import com.heytap.msp.push.callback.ICallBackResultService;

public class OppoPushMgr {

    //开发者中心应用管理页中查看应用对应的appkey和appsecret
    private static final String APP_KEY = "YOUR_OPPO_APP_KEY";
    private static final String APP_SECRET = "YOUR_OPPO_APP_SECRET";

    // 回调服务
    private static ICallBackResultService mPushCallBack = new ICallBackResultService() {
        @Override
        public void onRegister(int code, String registerId) {
            // The register id is only logged here, not saved as the push id.
            Log.d(PushManager.TAG, "code:" + code + ",s:" + registerId);
        }

        @Override
        public void onUnRegister(int code) {

        }

        @Override
        public void onGetPushStatus(int code, int status) {
            // Logs only the status value; the result code is dropped.
            Log.d(PushManager.TAG, "" + status);
        }

        @Override
        public void onGetNotificationStatus(int code, int status) {
            Log.d(PushManager.TAG, "" + status);
        }

        @Override
        public void onSetPushTime(int code, String result) {

        }
    };



    public static void initOppoPush(Application app) {
        HeytapPushManager.init(app, true);
        // On a device without push support nothing is registered and no permission is requested.
        if (HeytapPushManager.isSupportPush()) {
            HeytapPushManager.register(app, APP_KEY, APP_SECRET, mPushCallBack);
            // oppo推送需要动态申请消息权限
            HeytapPushManager.requestNotificationPermission();
        }
    }


}
