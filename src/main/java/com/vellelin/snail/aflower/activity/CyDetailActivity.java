/*
 * Looks up an idiom by keyword and shows its details as a table of labels and values. Pressing
 * Enter in the search field logs the query and runs checkCost. Only if that passes does getData
 * send the keyword to CyDetailService. The callback parses the reply into a CyModel, and on the UI
 * thread handleShowContent turns it into rows for alignTextView. When the paid-mode switch is on,
 * each lookup needs enough coins; otherwise a popup offers to open FetchGoldCoinActivity.
 */
package com.vellelin.snail.aflower.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ImageButton;
import android.widget.Toast;

import com.vellelin.snail.adp.base.BaseActivity;
import com.vellelin.snail.adp.module.LocalSpUtil;
import com.vellelin.snail.adp.utils.NetworkCallBack;
import com.vellelin.snail.adp.utils.ResParserUtil;
import com.vellelin.snail.aflower.R;
import com.vellelin.snail.aflower.model.CyModel;
import com.vellelin.snail.aflower.service.AppCommonService;
import com.vellelin.snail.aflower.service.CyDetailService;
import com.vellelin.snail.aflower.service.UpdateCoinService;
import com.vellelin.snail.aflower.widget.AlignTextView;
import com.vellelin.snail.aflower.widget.SearchEditText;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;

public class CyDetailActivity extends BaseActivity {
    private SearchEditText searchEditText;
    private BasePopupView popupView;
    private AlignTextView alignTextView;
    /**
     * Cost of one lookup, kept as a string because it is passed to checkGoin and also prefixed
     * with a minus sign to form the deduction, e.g. "-5".
     */
    private static final String COIN_PRICE = "5";

    @Override
    protected int initLayout() {
        return R.layout.activity_cy_detail;
    }

    @Override
    protected void initView() {
        ImageButton ibBack = findViewById(R.id.cy_back);
        ibBack.setOnClickListener(v -> finish());

        searchEditText = findViewById(R.id.cy_search_editext);
        setListener();

        alignTextView = findViewById(R.id.cy_content_tv);
    }

    private void setListener() {
        searchEditText.setOnKeyListener((v, keyCode, event) -> {

            // Only the ACTION_DOWN of Enter triggers a search, so one key press runs one lookup
            // rather than two.
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                String keyword = Objects.requireNonNull(searchEditText.getText()).toString().trim();
                if ("".equals(keyword)) {
                    showToast("请输入搜索内容");
                    // Returning false here and at the end leaves the key event unconsumed, so the
                    // field still handles Enter itself.
                    return false;
                } else {
                    uploadUserAction("成语查询", "输入" + keyword, "");
                }

                // The query is sent only when checkCost allows it. The action log above is
                // uploaded either way.
                if (checkCost()) {
                    getData(keyword);
                }
            }
            return false;
        });
    }

    @Override
    protected void uploadUserAction(String page, String info, String result) {
        // Each call builds a fresh service and request map. The account comes from
        // LocalSpUtil.getUserName with a fallback argument, and the three parameters fill
        // pageName, action and extra.
        AppCommonService appCommonService = new AppCommonService(this);
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("account", LocalSpUtil.getUserName("阿花游客"));
        requestMap.put("pageName", page);
        requestMap.put("action", info);
        requestMap.put("extra", result);

        appCommonService.uploadUserAction(requestMap);
    }

    private void getData(String cyKeyword) {
        CyDetailService cyDetailService = new CyDetailService(this);
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("cyKeyword", cyKeyword);
        cyDetailService.getCyDetail(paramMap, new NetworkCallBack() {
            @Override
            public void onSuccess(String result) {
                // Parsing runs in the callback before switching threads. A null result is reported
                // with a toast and leaves the previously shown content in place.
                CyModel cyModel = ResParserUtil.parseObjRes(result, CyModel.class);
                runOnUiThread(() -> {
                    if (cyModel == null) {
                        Toast.makeText(CyDetailActivity.this, "未查到此成语！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    try {
                        handleShowContent(cyModel);
                    } catch (JSONException e) {
                        // A JSONException is only printed, so the old content stays on screen.
                        e.printStackTrace();
                    }
                });
            }

            @Override
            public void onFailure(String message) {
                runOnUiThread(() -> showToast("网络异常，请稍后重试"));
            }
        });
    }

    // 检测是否可以查询
    private boolean checkCost() {
        // With the switch off, lookups are free, and no coins are checked or spent.
        if (!LocalSpUtil.getAdSwitch(String.valueOf(104))) {
            return true;
        }
        // 检测是否可查询
        if (checkGoin(COIN_PRICE) < 0) {
            // A negative checkGoin result blocks the lookup and opens the top-up prompt.
            showCoinNotEnoughn();
            return false;
        }
        // 扣减花币，且更新服务器花币
        UpdateCoinService updateCoinService = new UpdateCoinService(this);
        // The deduction is sent before getData runs, so it does not depend on whether the idiom is
        // then found.
        updateCoinService.updateCoinInfo("-" + COIN_PRICE, "使用成语查询");
        return true;
    }

    private void showCoinNotEnoughn() {
        // The back key dismisses the dialog but a touch outside does not. Only the confirm button
        // navigates, using the custom enter and exit animations.
        popupView = new XPopup.Builder(this)
                .dismissOnBackPressed(true)
                .dismissOnTouchOutside(false)
                .isDestroyOnDismiss(true)
                .asConfirm("花币不足", "点击确定前往获取花币？", "取消", "确定", () -> {
                    Intent intent = new Intent();
                    intent.setClass(this, FetchGoldCoinActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.activity_anim_in, R.anim.activity_anim_out);
                }, null, false);
        popupView.show();
    }

    // 展示
    private void handleShowContent(CyModel cyModel) throws JSONException {
        // Builds seven [label, value] pairs in fixed display order, e.g. [["成语名称", name], ["读音",
        // pronounce], …]. Gson serializes the nested lists to a JSON string, which is parsed again
        // into the JSONArray that AlignTextView.setText takes.
        List<List<String>> list = new ArrayList<>();
        List<String> strList = new ArrayList<>();
        strList.add("成语名称");
        strList.add(cyModel.getName());
        list.add(strList);

        strList = new ArrayList<>();
        strList.add("读音");
        strList.add(cyModel.getPronounce());
        list.add(strList);

        strList = new ArrayList<>();
        strList.add("解释");
        strList.add(cyModel.getContent());
        list.add(strList);

        strList = new ArrayList<>();
        strList.add("反义词");
        strList.add(cyModel.getAntonym());
        list.add(strList);

        strList = new ArrayList<>();
        strList.add("同义词");
        strList.add(cyModel.getThesaurus());
        list.add(strList);

        strList = new ArrayList<>();
        strList.add("出自");
        strList.add(cyModel.getComefrom());
        list.add(strList);

        strList = new ArrayList<>();
        strList.add("例子");
        strList.add(cyModel.getExample());
        list.add(strList);

        Gson gson = new Gson();
        String json = gson.toJson(list);

        JSONArray jsonArray = new JSONArray(json);
        alignTextView.setText(jsonArray);
    }
}
