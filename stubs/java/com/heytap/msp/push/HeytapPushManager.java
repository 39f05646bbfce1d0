// Stand-in for the Heytap push SDK, a push service (not served by the registry here), with the members the app calls.
package com.heytap.msp.push;

import android.content.Context;

import com.heytap.msp.push.callback.ICallBackResultService;

import java.util.UUID;

public final class HeytapPushManager {
    private static final String REGISTER_ID = UUID.randomUUID().toString();
    private static boolean inited;

    public static void init(Context context, boolean debug) {
        inited = true;
    }

    public static boolean isSupportPush() {
        return inited;
    }

    public static void register(Context context, String appKey, String appSecret, ICallBackResultService callback) {
        callback.onRegister(0, REGISTER_ID);
    }

    public static void requestNotificationPermission() {
    }
}
