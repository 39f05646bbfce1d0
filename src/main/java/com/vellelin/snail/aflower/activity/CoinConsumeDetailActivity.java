/*
 * Lists the user's coin records. initView wires the back button and the list, logs the visit, then
 * asks CoinRecordService for the stored user's records. The answer is parsed on the network
 * thread, and only the view work is posted to the UI thread.
 */
package com.vellelin.snail.aflower.activity;

import android.widget.ImageButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vellelin.snail.adp.base.BaseActivity;
import com.vellelin.snail.adp.module.LocalSpUtil;
import com.vellelin.snail.adp.utils.NetworkCallBack;
import com.vellelin.snail.adp.utils.ResParserUtil;
import com.vellelin.snail.aflower.R;
import com.vellelin.snail.aflower.adapter.CoinRecordAdapter;
import com.vellelin.snail.aflower.model.CoinRecordModel;
import com.vellelin.snail.aflower.service.AppCommonService;
import com.vellelin.snail.aflower.service.CoinRecordService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The user's coin records, newest first, as the coin record service keeps them.
 */
public class CoinConsumeDetailActivity extends BaseActivity {

    private CoinRecordAdapter mAdapter;

    @Override
    protected int initLayout() {
        return R.layout.activity_coin_consume_detail;
    }

    @Override
    protected void initView() {
        ImageButton backBtn = findViewById(R.id.coin_detail_back);
        backBtn.setOnClickListener(v -> finish());
        RecyclerView recyclerView = findViewById(R.id.coin_record_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // The adapter starts without a list; getData fills it with setList once records arrive.
        mAdapter = new CoinRecordAdapter(null);
        recyclerView.setAdapter(mAdapter);
        uploadUserAction("花币明细", "进入", "");
        getData();
    }

    private void getData() {
        CoinRecordService service = new CoinRecordService(this);
        Map<String, Object> params = new HashMap<>();
        // Sends only the stored user id, which is empty text when no user is stored.
        params.put("userId", LocalSpUtil.getUserId());
        service.getCoinRecord(params, new NetworkCallBack() {
            @Override
            public void onSuccess(String response) {
                // A null result covers bad JSON, a code other than 200 and missing data, and all
                // of these are shown as a network error. An empty list gets its own toast and
                // leaves the list as it was.
                List<CoinRecordModel> records = ResParserUtil.parseRes(response, CoinRecordModel.class);
                // Both callbacks run on the network thread, so toasts and adapter changes are
                // posted to the UI thread.
                runOnUiThread(() -> {
                    if (records == null) {
                        showToast("网络异常，请稍后重试");
                    } else if (records.isEmpty()) {
                        showToast("暂无花币记录");
                    } else {
                        mAdapter.setList(records);
                    }
                });
            }

            @Override
            public void onFailure(String msg) {
                runOnUiThread(() -> showToast("网络异常，请稍后重试"));
            }
        });
    }

    @Override
    protected void uploadUserAction(String pageName, String action, String extra) {
        AppCommonService appCommonService = new AppCommonService(this);
        Map<String, Object> params = new HashMap<>();
        // A visitor with no stored user name is reported under the fallback account 阿花游客.
        params.put("account", LocalSpUtil.getUserName("阿花游客"));
        params.put("pageName", pageName);
        params.put("action", action);
        params.put("extra", extra);
        appCommonService.uploadUserAction(params);
    }
}
