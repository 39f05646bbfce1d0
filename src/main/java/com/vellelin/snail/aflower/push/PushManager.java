/*
 * Starts each vendor push service whose device check matches, at most once per process. The checks
 * are independent, so a device that matches several of them registers with each.
 */
package com.vellelin.snail.aflower.push;

import android.app.Application;
import android.util.Log;

import com.vellelin.snail.aflower.push.huawei.HWPushMgr;
import com.vellelin.snail.aflower.push.mi.MiPushMgr;
import com.vellelin.snail.aflower.push.oppo.OppoPushMgr;
import com.vellelin.snail.aflower.push.vivo.VivoPushMgr;

public class PushManager {
    public final static String TAG = "app_push";

    private static boolean isInited = false;

    public static void init(final Application application) {

        doInit(application);
    }

    private static void doInit(Application application) {
        if (!isInited) {
            // Xiaomi push
            if (PushUtils.isMiui()) {
                MiPushMgr.initMiPush(application);
            }
            // huawei push
            if (PushUtils.isEmui()) {
                Log.d(TAG, "是华为");
                HWPushMgr.initHwPush(application);
            }
            // vivo push
            if (PushUtils.isVivo()) {
                VivoPushMgr.initVivoPush(application);
            }
            // oppo push
            if (PushUtils.isOppo()) {
                OppoPushMgr.initOppoPush(application);
            }

            // Set only after every matching vendor is started, so later init calls skip all the
            // checks.
            isInited = true;
        }
    }
}
