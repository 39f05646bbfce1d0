/*
 * Shows every field of one flower, passed in as a Serializable FlowerInfoItem under the
 * "flower_info" intent extra. initView wires the back button first. It then returns early if the
 * intent or item is missing, leaving the layout's default content in place. Otherwise it logs an
 * entry action, loads the picture with Glide, and copies each text field into its TextView.
 */
package com.vellelin.snail.aflower.activity;

import android.content.Intent;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.vellelin.snail.adp.base.BaseActivity;
import com.vellelin.snail.adp.module.LocalSpUtil;
import com.vellelin.snail.aflower.R;
import com.vellelin.snail.aflower.model.FlowerInfoItem;
import com.vellelin.snail.aflower.service.AppCommonService;
import com.vellelin.snail.aflower.widget.CustomTextView;

import java.util.HashMap;
import java.util.Map;

public class FlowerBkDetailActivity extends BaseActivity {

    @Override
    protected int initLayout() {
        return R.layout.activity_flower_bk_detail;
    }

    @Override
    protected void initView() {
        // Wired before the early returns, so back still works when no item is passed.
        ImageButton mFinish = findViewById(R.id.flower_bk_detail_back);
        mFinish.setOnClickListener(v -> finish());

        Intent intent = getIntent();
        if (intent == null)
            return;
        // The cast assumes whatever is stored under "flower_info" is a FlowerInfoItem. A missing
        // extra gives null and stops setup here.
        FlowerInfoItem item = (FlowerInfoItem) intent.getSerializableExtra("flower_info");
        if (item == null)
            return;

        CustomTextView tv_title = findViewById(R.id.type_title);
        // The header title and the name field both show the flower name.
        tv_title.setText(item.getFlowerName());

        // Logged only once a valid item is present, with the flower name as the action and a fixed
        // extra marking entry to the page.
        uploadUserAction("花详情", item.getFlowerName(), "进入");

        TextView tvName = findViewById(R.id.flower_detail_name);
        tvName.setText(item.getFlowerName());

        TextView tvAliasName = findViewById(R.id.item_flower_alias_name);
        tvAliasName.setText(item.getAliasName());

        ImageView imgFlower = findViewById(R.id.item_flower_pic);
        // Glide loads the image from the item's flower image value into the ImageView, tied to
        // this activity's lifecycle.
        Glide.with(this).load(item.getFlowerImg()).into(imgFlower);

        TextView tvIntro = findViewById(R.id.flower_detail_intro);
        tvIntro.setText(item.getIntro());

        TextView tvFeature = findViewById(R.id.flower_detail_feature);
        tvFeature.setText(item.getFeatures());

        TextView tvLiveCondition = findViewById(R.id.flower_detail_live_condition);
        tvLiveCondition.setText(item.getLiveCondition());

        TextView tvCareTech = findViewById(R.id.flower_detail_care_tech);
        tvCareTech.setText(item.getCareTech());

        TextView tvBorn = findViewById(R.id.flower_detail_born);
        tvBorn.setText(item.getBorn());

        TextView tvEffect = findViewById(R.id.flower_detail_effect);
        tvEffect.setText(item.getEffect());

        TextView tvIllness = findViewById(R.id.flower_detail_illness);
        tvIllness.setText(item.getIllness());

        TextView tvEat = findViewById(R.id.flower_detail_eat);
        tvEat.setText(item.getEat());

        TextView tvWord = findViewById(R.id.flower_detail_words);
        tvWord.setText(item.getFlowerWord());

        TextView tvGrow = findViewById(R.id.flower_detail_grow);
        tvGrow.setText(item.getGrow());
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
