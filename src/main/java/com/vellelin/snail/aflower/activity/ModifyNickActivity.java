/*
 * Lets the user change their nickname. The submit button trims the text field and refuses an empty
 * value with a toast; otherwise it sends the name and the device id through ModifyProfileService.
 * On success the screen closes with the same slide animation used on entry, and the new name is
 * written to local preferences. On failure the server's message is shown and the screen stays
 * open.
 */
package com.vellelin.snail.aflower.activity;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.vellelin.snail.adp.base.BaseActivity;
import com.vellelin.snail.adp.module.LocalSpUtil;
import com.vellelin.snail.adp.utils.AppUtil;
import com.vellelin.snail.adp.utils.NetworkCallBack;
import com.vellelin.snail.adp.utils.ToastUtil;
import com.vellelin.snail.aflower.R;
import com.vellelin.snail.aflower.service.ModifyProfileService;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class ModifyNickActivity extends BaseActivity {

    private EditText etNickName;

    @Override
    protected void initView() {
        ImageButton imgButton = findViewById(R.id.modify_nick_back);
        imgButton.setOnClickListener(v -> finish());
        // Called during initView, so the screen opens with the custom slide animations.
        overridePendingTransition(R.anim.activity_anim_in, R.anim.activity_anim_out);
        etNickName = findViewById(R.id.et_modify_nick);
        Button submitButton = findViewById(R.id.modify_nick_submit);
        submitButton.setOnClickListener(v -> {
            // Because of the trim, input made only of spaces counts as empty and is rejected
            // below.
            String nickName = Objects.requireNonNull(etNickName.getText()).toString().trim();
            if ("".equals(nickName)) {
                ToastUtil.show(this, "请输入新昵称");
                return;
            }
            getData(nickName);
        });
    }


    private void getData(String input) {
        ModifyProfileService service = new ModifyProfileService(this);
        Map<String, Object> data = new HashMap<>();
        data.put("nickName", input);
        data.put("deviceId", AppUtil.getDeviceId(this));
        service.modifyNick(data, new NetworkCallBack() {
            @Override
            public void onSuccess(String response) {
                runOnUiThread(() -> {
                    ToastUtil.show(ModifyNickActivity.this, "修改成功!");
                    finish();
                    ModifyNickActivity.this.overridePendingTransition(R.anim.activity_anim_in, R.anim.activity_anim_out);
                    uploadUserAction("修改昵称", "输入" + input, "");
                    // The local nickname changes only after the server accepts it, so a failed
                    // request leaves the stored name as it was.
                    LocalSpUtil.setNickName(input);
                });
            }

            @Override
            public void onFailure(String msg) {
                // msg comes from the service's failure callback and is shown unchanged.
                runOnUiThread(() -> ToastUtil.show(ModifyNickActivity.this, msg));
            }
        });

    }


    @Override
    protected int initLayout() {
        return R.layout.activity_modify_nick;
    }

    @Override
    protected void uploadUserAction(String page, String action, String extra) {

    }
}
