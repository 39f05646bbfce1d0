/*
 * Receives Huawei push callbacks: a new token replaces the saved push id, and each incoming
 * notification message is saved as an unread message before the event bus is signalled.
 */
package com.vellelin.snail.aflower.push.huawei;

import android.text.TextUtils;
import android.util.Log;

import com.vellelin.snail.adp.module.LocalSpUtil;
import com.vellelin.snail.adp.module.database.DaoUtilsStore;
import com.vellelin.snail.adp.module.database.model.AFlowerMsg;
import com.vellelin.snail.adp.utils.DateUtil;
import com.vellelin.snail.aflower.push.PushHandler;
import com.vellelin.snail.aflower.push.PushManager;
import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;

public class HWPushService extends HmsMessageService {

    public HWPushService() {
    }

    /**
     * 当华为的Token变化后，设置推送Token
     */
    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        // Empty tokens are skipped so they never overwrite a saved id.
        if (!TextUtils.isEmpty(token)) {
            LocalSpUtil.setMsgPushId(token);
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

            Log.d(PushManager.TAG, "消息到达");

            RemoteMessage.Notification pushMsg = remoteMessage.getNotification();
            // Only messages with a notification part are stored; data-only messages are logged and
            // then dropped.
            if (pushMsg != null) {
                AFlowerMsg dbMsg = new AFlowerMsg();
                dbMsg.setTitle(pushMsg.getTitle());
                dbMsg.setContent(pushMsg.getBody());
                dbMsg.setDt(DateUtil.getCurTimeStr("yyyy-MM-dd HH:mm:ss"));
                dbMsg.setIsRead(0);
                // Each arrival adds a new row, so a repeated push is stored twice.
                DaoUtilsStore.getInstance().getMsgCommonDaoUtils().insert(dbMsg);

                // 线程中更新数量
                PushHandler.noticeMessageArrived();
        }
    }
}
