/*
 * Searches dream explanations by keyword and shows each result as a collapsible row. Pressing
 * Enter in the search box validates the text, logs the search, runs the coin check, and only then
 * sends the keyword to DreamService. The response is parsed into DreamModel items, and
 * setAdapterData wraps each one as the only child of a collapsed parent node for
 * DreamExpandAdapter. When charging is switched on, each search costs COIN_PRICE coins. A shortage
 * opens a confirm dialog that leads to FetchGoldCoinActivity.
 */
package com.vellelin.snail.aflower.activity;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.vellelin.snail.adp.base.BaseActivity;
import com.vellelin.snail.adp.module.LocalSpUtil;
import com.vellelin.snail.adp.utils.NetworkCallBack;
import com.vellelin.snail.adp.utils.ResParserUtil;
import com.vellelin.snail.adp.utils.ToastUtil;
import com.vellelin.snail.aflower.R;
import com.vellelin.snail.aflower.adapter.DreamExpandAdapter;
import com.vellelin.snail.aflower.model.DreamModel;
import com.vellelin.snail.aflower.model.DreamParentModel;
import com.vellelin.snail.aflower.service.AppCommonService;
import com.vellelin.snail.aflower.service.DreamService;
import com.vellelin.snail.aflower.service.UpdateCoinService;
import com.vellelin.snail.aflower.widget.SearchEditText;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class ExplainDreamActivity extends BaseActivity implements View.OnClickListener {

    private SearchEditText searchEditText;
    private RecyclerView mRecyclerView;
    private DreamExpandAdapter mAdapter;
    /**
     * Holds the most recent shortage dialog. It is built with destroy-on-dismiss, so each shortage
     * creates a fresh dialog.
     */
    private BasePopupView popupView;

    /**
     * Kept as a string so one value can go both to checkGoin and, with a "-" prefix, to the coin
     * update ("5" becomes "-5").
     */
    private static final String COIN_PRICE = "5";

    @Override
    protected int initLayout() {
        return R.layout.activity_explain_dream;
    }

    @Override
    protected void initView() {
        ImageButton mFinish = findViewById(R.id.explain_dream_back);
        mFinish.setOnClickListener(this);
        searchEditText = findViewById(R.id.dream_search_editext);
        setListener();

        mRecyclerView = findViewById(R.id.rv_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mAdapter = new DreamExpandAdapter();
        mRecyclerView.setAdapter(mAdapter);
        // Queues the layout animation for the RecyclerView's next layout pass.
        mRecyclerView.scheduleLayoutAnimation();
    }

    private void setListener() {
        searchEditText.setOnKeyListener((v, keyCode, event) -> {
            // Matching only ACTION_DOWN makes one Enter press start one search, not one for the
            // down event and another for the up event.
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                String input = Objects.requireNonNull(searchEditText.getText()).toString().trim();
                if ("".equals(input)) {
                    ToastUtil.show(ExplainDreamActivity.this, "请输入搜索内容");
                } else {
                    // Logged before checkCost, so a search is recorded even when a coin shortage
                    // stops it from running.
                    uploadUserAction("周公解梦", "输入" + input, "");
                    if (checkCost()) {
                        getData(input);
                    }
                }
                // The keyboard is hidden after every Enter press, whether the input was empty or
                // not.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
            // Returning false leaves the key event unconsumed, so the EditText's own key handling
            // still runs.
            return false;
        });
    }

    private void getData(String input) {
        DreamService dreamService = new DreamService(this);
        Map<String, Object> params = new HashMap<>();
        params.put("keyword", input);
        // The keyword is the only request parameter. Both callbacks hop to runOnUiThread before
        // touching views, whatever thread they arrive on.
        dreamService.getExplainDream(params, new NetworkCallBack() {
            @Override
            public void onSuccess(String data) {
                List<DreamModel> dreamModelList = ResParserUtil.parseRes(data, DreamModel.class);
                runOnUiThread(() -> {
                    // A null or empty result shows a toast but still reaches setAdapterData, which
                    // then clears any earlier results.
                    if (dreamModelList == null || dreamModelList.size() == 0) {
                        showToast("你的梦境本周公也解释不了！");
                    }
                    setAdapterData(dreamModelList);
                });
            }

            @Override
            public void onFailure(String msg) {
                // On failure the list is left as it was. Only a toast is shown.
                runOnUiThread(() -> showToast("网络异常，请稍后重试"));
            }
        });
    }

    private boolean checkCost() {
        // When this switch is false, searching is free: true is returned and no coins are
        // deducted.
        boolean switchStatus = LocalSpUtil.getAdSwitch(String.valueOf(104));
        if (!switchStatus) {
            return true;
        }
        // A negative result shows the shortage dialog and blocks the search. Zero or more sends a
        // "-5" update before the search request is even made.
        int canCost = checkGoin(COIN_PRICE);
        if (canCost < 0) {
            showCoinNotEnoughn();
            return false;
        } else {
            UpdateCoinService upService = new UpdateCoinService(this);
            upService.updateCoinInfo("-" + COIN_PRICE, "使用周公解梦");
        }
        return true;
    }

    private void showCoinNotEnoughn() {
        // Back dismisses the dialog but an outside touch does not. Only the confirm button
        // navigates, because the cancel action is null.
        popupView = new XPopup.Builder(this)
                .dismissOnBackPressed(true)
                .dismissOnTouchOutside(false)
                .isDestroyOnDismiss(true)
                .asConfirm("花币不足", "点击确定前往获取花币？", "取消",
                        "确定", () -> {
                            Intent intent = new Intent();
                            intent.setClass(ExplainDreamActivity.this, FetchGoldCoinActivity.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.activity_anim_in, R.anim.activity_anim_out);
                        }, null, false);
        popupView.show();
    }

    /**
     * Each DreamModel becomes the single child of a collapsed DreamParentModel titled with its
     * name. For example, three results give three collapsed rows of one child each. A null list
     * gives an empty list, which clears the adapter.
     */
    private void setAdapterData(List<DreamModel> dreamModelList) {
        List<BaseNode> list = new ArrayList<>();
        if (dreamModelList != null) {
            for (DreamModel model : dreamModelList) {
                List<BaseNode> childList = new ArrayList<>();
                childList.add(model);
                DreamParentModel dreamParentModel = new DreamParentModel(childList,
                        model.getName());
                dreamParentModel.setExpanded(false);
                list.add(dreamParentModel);
            }
        }
        mAdapter.setList(list);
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

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.explain_dream_back) {
            finish();
        }
    }
}
