/*
 * Fetches the Huawei push token in the background and saves it as the app's push id.
 */
package com.vellelin.snail.aflower.push.huawei;

import android.app.Application;
import android.util.Log;

import com.vellelin.snail.adp.module.LocalSpUtil;
import com.vellelin.snail.aflower.push.PushManager;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;

public class HWPushMgr {

    private final static String HW_APP_ID = "YOUR_HW_APP_ID";

    public static void initHwPush(Application app) {
        // getToken blocks, so it runs on a new thread and not on the caller's.
        new Thread(() -> {
            String token = "";
            try {
                token = HmsInstanceId.getInstance(app).getToken(HW_APP_ID, "HCM");
                // 保存信息
                LocalSpUtil.setMsgPushId(token);
            } catch (ApiException e) {
                Log.e(PushManager.TAG, e.toString());
            }

            // After an ApiException the saved id is left unchanged and this logs an empty token.
            Log.d(PushManager.TAG, "HuaWei Push Token: " + token);
        }).start();
    }


}
