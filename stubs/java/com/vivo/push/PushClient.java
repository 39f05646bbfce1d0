// Stand-in for the vivo push SDK, a push service (not served by the registry here), with the members the app calls.
package com.vivo.push;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.vivo.push.util.VivoPushException;

public class PushClient {

    public static PushClient getInstance(Context context) {
        return new PushClient();
    }

    public void initialize() throws VivoPushException {
    }

    /** Reports state 0 (turned on) on the main thread. */
    public void turnOnPush(IPushActionListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onStateChanged(0));
    }

    public void checkManifest() throws VivoPushException {
    }

    public boolean isSupport() {
        return true;
    }
}
