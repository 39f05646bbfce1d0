/*
 * Shows a two-column grid of QR code template strings read from the bundled qrcode_template.json
 * asset, and returns the one the user taps to the calling activity. initView builds the grid
 * around the tempUrls list and then fills that list from the asset. A tap looks up the string at
 * the tapped position and hands it back as the "qr_code" extra with RESULT_OK before closing. The
 * nested TemplateModel is the shape the JSON is parsed into, and only its data list is used here.
 */
package com.vellelin.snail.aflower.activity;

import android.content.Intent;
import android.widget.ImageButton;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vellelin.snail.adp.base.BaseActivity;
import com.vellelin.snail.adp.utils.AssetsUtil;
import com.vellelin.snail.adp.utils.ResParserUtil;
import com.vellelin.snail.aflower.AFlowerApplication;
import com.vellelin.snail.aflower.R;
import com.vellelin.snail.aflower.adapter.QrCodeTemAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 二维码模板
 */
public class LoveQrTemActivity extends BaseActivity {

    private RecyclerView mRecyclerView;
    private QrCodeTemAdapter mAdapter;
    /**
     * Shared by the adapter and the click handler. It is filled in place rather than replaced, so
     * the adapter keeps showing this same list.
     */
    private List<String> tempUrls = new ArrayList<>();

    @Override
    protected int initLayout() {
        return R.layout.activity_qrcode_tem;
    }

    @Override
    protected void initView() {
        ImageButton backButton = findViewById(R.id.qrcode_tem_back);
        backButton.setOnClickListener(v -> finish());
        mRecyclerView = findViewById(R.id.qrcode_template_rv);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        mAdapter = new QrCodeTemAdapter(this, tempUrls);
        mRecyclerView.setAdapter(mAdapter);
        // Runs after the adapter is attached, so that notifyDataSetChanged in getTemplateData has
        // an adapter to refresh.
        getTemplateData();

        mAdapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            // position lines up with tempUrls only because the adapter displays this same list.
            String qrTem = tempUrls.get(position);
            setQrCodeTemplates(qrTem);
        });

    }

    @Override
    protected void uploadUserAction(String page, String action, String extra) {

    }


    private void getTemplateData() {
        String jsonStr = AssetsUtil.getFromAssets(AFlowerApplication.getInstance(), "qrcode_template.json");
        TemplateModel templateModel = ResParserUtil.getLocalModel(jsonStr, TemplateModel.class);
        // If the asset text can't be parsed, the grid stays empty and there is nothing to tap.
        if (templateModel == null) {
            return;
        }

        tempUrls.addAll(templateModel.getData());
        mAdapter.notifyDataSetChanged();
    }

    private void setQrCodeTemplates(String qrTem) {
        Intent intent = new Intent();
        intent.putExtra("qr_code", qrTem);
        // The caller reads the chosen template from the "qr_code" extra. Leaving through the back
        // button sets no result.
        setResult(RESULT_OK, intent);
        finish();
    }


    public static class TemplateModel {
        private int code;
        private String msg;
        private List<String> data;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public List<String> getData() {
            return data;
        }

        public void setData(List<String> data) {
            this.data = data;
        }
    }


}
