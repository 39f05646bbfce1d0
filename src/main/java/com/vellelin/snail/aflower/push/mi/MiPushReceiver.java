/*
 * Receives Xiaomi push callbacks. Pass-through messages are only logged, arrived notifications are
 * saved as unread messages and announced on the event bus, and clicked notifications are turned
 * into a PushMsg and passed to PushHandler, which reopens the welcome screen.
 */
package com.vellelin.snail.aflower.push.mi;

import android.content.Context;
import android.util.Log;

import com.vellelin.snail.adp.module.database.DaoUtilsStore;
import com.vellelin.snail.adp.module.database.model.AFlowerMsg;
import com.vellelin.snail.adp.utils.DateUtil;
import com.vellelin.snail.aflower.push.PushHandler;
import com.vellelin.snail.aflower.push.PushMsg;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

/**
 *  接收Mi的推送内容
 */
public class  MiPushReceiver extends PushMessageReceiver {

    public static final String TAG = "MI_PUSH";

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        // No row or bus event is made for pass-through messages.
        Log.v(TAG, "onReceivePassThroughMessage is called. " + message.toString());
    }

    /**
     *  推送的消息到达逻辑，在这里做通知栏消息的记录
     */
    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage pushMsg) {
        super.onNotificationMessageArrived(context, pushMsg);

        Log.d(TAG, "消息到达" + pushMsg.getContent());
        // Only the title and content are saved; the description is used only when the notification
        // is clicked.
        AFlowerMsg dbMsg = new AFlowerMsg();
        dbMsg.setTitle(pushMsg.getTitle());
        dbMsg.setContent(pushMsg.getContent());
        dbMsg.setDt(DateUtil.getCurTimeStr("yyyy-MM-dd HH:mm:ss"));
        dbMsg.setIsRead(0);
        DaoUtilsStore.getInstance().getMsgCommonDaoUtils().insert(dbMsg);

        // 线程中更新数量
        PushHandler.noticeMessageArrived();
    }

    /**
     *  消息被点击，APP会启动
     */
    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage pushMsg) {
        super.onNotificationMessageClicked(context, pushMsg);

        PushMsg msg = new PushMsg();
        msg.setTitle(pushMsg.getTitle());
        msg.setDescription(pushMsg.getDescription());
        msg.setContent(pushMsg.getContent());
        // The handler only logs the extra map; the launch intent carries just the new_msg action.
        PushHandler.handlerMessage(msg, pushMsg.getExtra());
    }

}
