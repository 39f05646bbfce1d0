/*
 * Collects a required suggestion and an optional contact string and sends both to FeedBackService.
 * The submit button checks the suggestion and calls getData. On success the action is logged, a
 * toast is shown and the screen closes with a transition. On failure only a toast appears and the
 * typed text stays for another try.
 */
package com.vellelin.snail.aflower.activity;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.vellelin.snail.adp.base.BaseActivity;
import com.vellelin.snail.adp.module.LocalSpUtil;
import com.vellelin.snail.adp.utils.NetworkCallBack;
import com.vellelin.snail.adp.utils.ToastUtil;
import com.vellelin.snail.aflower.R;
import com.vellelin.snail.aflower.service.AppCommonService;
import com.vellelin.snail.aflower.service.FeedBackService;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class FeedBackActivity extends BaseActivity {

    private EditText etSuggestion;
    private EditText etContact;

    @Override
    protected int initLayout() {
        return R.layout.activity_feed_back;
    }

    @Override
    protected void initView() {
        ImageButton mFinish = findViewById(R.id.feedback_finish);
        mFinish.setOnClickListener(v -> finish());
        etSuggestion = findViewById(R.id.feedback_input_editext);
        etContact = findViewById(R.id.feedback_input_contact);

        Button btnSubmit = findViewById(R.id.feed_back_submit);
        btnSubmit.setOnClickListener(v -> {
            // Only the suggestion is required. A blank or whitespace-only entry shows a toast and
            // sends nothing.
            String input = Objects.requireNonNull(etSuggestion.getText()).toString().trim();
            if ("".equals(input)) {
                ToastUtil.show(FeedBackActivity.this, "请给我一点意见吧，让我做的更好");
            } else {
                // The contact is trimmed but not checked, so an empty string is sent when it is
                // left blank.
                getData(input, etContact.getText().toString().trim());
            }
        });
    }

    private void getData(String input, String contact) {
        FeedBackService feedBackService = new FeedBackService(this);
        Map<String, Object> params = new HashMap<>();
        params.put("suggestion",input);
        params.put("contact",contact);
        feedBackService.sendFeedBackInfo(params, new NetworkCallBack() {
            @Override
            public void onSuccess(String data) {
                runOnUiThread(() -> {
                    // Logging happens only after the server accepts the feedback, so failed
                    // submissions are not recorded.
                    uploadUserAction("意见反馈", "输入"+input, "");
                    ToastUtil.show(FeedBackActivity.this, "反馈成功，感谢您的反馈!");
                    // The transition override comes after finish() so the exit uses the app's
                    // custom animations.
                    finish();
                    overridePendingTransition(R.anim.activity_anim_in, R.anim.activity_anim_out);
                });
            }

            @Override
            public void onFailure(String msg) {
                runOnUiThread(() -> ToastUtil.show(FeedBackActivity.this, "网络异常，请稍后重试!"));
            }
        });
    }

    @Override
    protected void uploadUserAction(String pageName, String action, String extra) {
        AppCommonService appCommonService = new AppCommonService(this);
        Map<String, Object> params = new HashMap<>();
        params.put("account", LocalSpUtil.getUserName("阿花游客"));
        params.put("pageName", pageName);
        params.put("action", action);
        params.put("extra", extra);
        appCommonService.uploadUserAction(params);
    }
}
