/*
 * Handles a tapped Oppo notification: it copies the intent extras into a string map, reopens the
 * welcome screen through PushHandler, stores the title and content as an unread message, signals
 * the event bus, and closes without any UI.
 */
package com.vellelin.snail.aflower.push.oppo;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.vellelin.snail.adp.module.database.DaoUtilsStore;
import com.vellelin.snail.adp.module.database.model.AFlowerMsg;
import com.vellelin.snail.adp.utils.DateUtil;
import com.vellelin.snail.aflower.push.PushHandler;
import com.vellelin.snail.aflower.push.PushMsg;

import java.util.HashMap;
import java.util.Set;

public class OppoPushActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();

        HashMap<String, String> data = new HashMap<>();

        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                Set<String> keySet = bundle.keySet();
                if (keySet != null) {
                    for (String key : keySet) {
                        // getString gives null for an extra that is not a string, so such keys map
                        // to null.
                        data.put(key, bundle.getString(key));
                    }
                }
            }
        }

        String title = data.get("title");
        String content = data.get("content");
        // Added after the title and content are read, so it only changes what the handler logs.
        data.put("push_action", "new_msg");
        // 处理参数
        PushMsg msg = new PushMsg();
        msg.setTitle(title);
        msg.setContent(content);
        PushHandler.handlerMessage(msg, data);

        AFlowerMsg dbMsg = new AFlowerMsg();
        dbMsg.setTitle(title);
        dbMsg.setContent(content);
        dbMsg.setDt(DateUtil.getCurTimeStr("yyyy-MM-dd HH:mm:ss"));
        dbMsg.setIsRead(0);
        // The launch is requested before this insert, so the welcome screen may open before the
        // row exists.
        DaoUtilsStore.getInstance().getMsgCommonDaoUtils().insert(dbMsg);

        // 线程中更新数量
        PushHandler.noticeMessageArrived();
        finish();
    }
}
