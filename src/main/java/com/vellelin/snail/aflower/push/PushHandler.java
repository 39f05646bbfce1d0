/*
 * Turns push events into app actions. A tapped notification reopens the welcome screen, and an
 * arrived message is announced on the event bus from the main thread.
 */
package com.vellelin.snail.aflower.push;

import android.content.Intent;
import android.util.Log;

import com.vellelin.snail.aflower.AFlowerApplication;
import com.vellelin.snail.aflower.activity.WelcomeActivity;
import com.vellelin.snail.aflower.module.autoscan.event.BusEvent;
import com.vellelin.snail.aflower.module.autoscan.event.BusManager;
import com.google.gson.Gson;

import java.util.Map;

public class PushHandler {

    private final static String TAG = "push_handler";

    public final static int NEW_MESSAGE = 101;


    public static void handlerMessage(PushMsg pushMsg, Map<String, String> extra) {
        Gson gson = new Gson();

        // The extras become JSON only for the log line; the launch intent carries just the fixed
        // new_msg action, not the message or its extras.
        String action = gson.toJson(extra);
        Log.d(TAG, "通知内容:" + pushMsg.toString() + ", 动作处理" + action);

        Intent intent = new Intent();
        intent.putExtra("push_action", "new_msg");

        intent.setClass(AFlowerApplication.getInstance(), WelcomeActivity.class);
        // NEW_TASK is needed because the start comes from the application context; CLEAR_TOP with
        // SINGLE_TOP reuses a welcome screen already in the task instead of stacking another.
        intent.setFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        AFlowerApplication.getInstance().startActivity(intent);
    }


    /**
     * 通知消息更新
     */
    public static void noticeMessageArrived() {
        runOnUiThread(() -> BusManager.getBus().post(new BusEvent<>(NEW_MESSAGE)));
    }

    protected static void runOnUiThread(Runnable runnable) {
        // Needs the application to hold a main activity; the runnable runs at once if already on
        // the UI thread, otherwise it is queued.
        AFlowerApplication.getInstance().getMainActivity().runOnUiThread(runnable);
    }
}
