/*
 * Handles a tapped Huawei notification without showing any UI: it records the title and content
 * extras as an unread message, signals the event bus, and closes itself.
 */
package com.vellelin.snail.aflower.push.huawei;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.vellelin.snail.adp.module.database.DaoUtilsStore;
import com.vellelin.snail.adp.module.database.model.AFlowerMsg;
import com.vellelin.snail.adp.utils.DateUtil;
import com.vellelin.snail.aflower.push.PushHandler;

/**
 * 华为 通知栏点击后的逻辑 可在Xml里面注册
 */
public class HWPushActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (intent != null) {
            String title = intent.getStringExtra("title");
            String content = intent.getStringExtra("content");

            AFlowerMsg dbMsg = new AFlowerMsg();
            dbMsg.setTitle(title);
            dbMsg.setContent(content);
            // The timestamp is the current time as text; a missing title or content extra is
            // stored as null.
            dbMsg.setDt(DateUtil.getCurTimeStr("yyyy-MM-dd HH:mm:ss"));
            dbMsg.setIsRead(0);
            DaoUtilsStore.getInstance().getMsgCommonDaoUtils().insert(dbMsg);

            PushHandler.noticeMessageArrived();
        }
        // Runs even when there is no intent, so the activity always closes at once.
        finish();
    }
}
