/*
 * Registers with Xiaomi push using the app id and key, but only from the app's main process, so
 * other processes of the app do not register a second time.
 */
package com.vellelin.snail.aflower.push.mi;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;

import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.List;

public class MiPushMgr {

    private static final String MI_PUSH_API_ID = "YOUR_MI_PUSH_APP_ID";

    private static final String MI_PUSH_API_KEY = "YOUR_MI_PUSH_APP_KEY";

    public static void initMiPush(Application application) {
        // registerPush 这个地方需要加上条件判断，避免主进程和小米推送进程都init后注册两次推送
        if (shouldInit(application)) {
            MiPushClient.registerPush(application, MI_PUSH_API_ID, MI_PUSH_API_KEY);
        }
    }

    /**
     *  @description 判断当前进程是不是主进程
     */
    private static boolean shouldInit(Application application) {
        ActivityManager am = ((ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String packageName = application.getPackageName();
        int myPid = Process.myPid();
        // Matches the entry for this pid whose name equals the package name; a secondary process
        // such as pkg:pushservice fails the name check.
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && packageName.equals(info.processName)) {
                return true;
            }
        }
        // Also reached when this process is not in the running list.
        return false;
    }
}
