/*
 * Searches dishes by keyword, lists the matches, and opens DishBookDetailsActivity for a tapped
 * dish. Pressing Enter in the search field logs the query, empties the list and, if checkCost
 * passes, requests page 0 from DishBookService. Results are wrapped as type-1 DishBookMutiModel
 * rows and appended to dataList, the list the adapter was built with, and then the adapter is
 * notified. Coin charging and the top-up prompt follow the same rules as the idiom lookup.
 */
package com.vellelin.snail.aflower.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vellelin.snail.adp.base.BaseActivity;
import com.vellelin.snail.adp.module.LocalSpUtil;
import com.vellelin.snail.adp.utils.NetworkCallBack;
import com.vellelin.snail.adp.utils.ResParserUtil;
import com.vellelin.snail.adp.utils.ToastUtil;
import com.vellelin.snail.aflower.R;
import com.vellelin.snail.aflower.adapter.DishMutiAdapter;
import com.vellelin.snail.aflower.model.DishBookMutiModel;
import com.vellelin.snail.aflower.model.DishListModel;
import com.vellelin.snail.aflower.service.AppCommonService;
import com.vellelin.snail.aflower.service.DishBookService;
import com.vellelin.snail.aflower.service.UpdateCoinService;
import com.vellelin.snail.aflower.widget.SearchEditText;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class DishBookActivity extends BaseActivity {
    private SearchEditText searchEditText;
    private DishMutiAdapter mutiAdapter;
    /**
     * This list is passed to mutiAdapter at construction. The code changes it in place and then
     * notifies the adapter, rather than handing over a new list.
     */
    private final List<DishBookMutiModel> dataList = new ArrayList<>();
    private static final String COIN_PRICE = "5";
    private BasePopupView popupView;

    @Override
    protected int initLayout() {
        return R.layout.activity_dish_book;
    }

    @Override
    protected void initView() {
        ImageButton ibBack = findViewById(R.id.dish_book_back);
        ibBack.setOnClickListener(v -> finish());

        RecyclerView recyclerView = findViewById(R.id.dish_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mutiAdapter = new DishMutiAdapter(this, dataList);
        recyclerView.setAdapter(mutiAdapter);
        mutiAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The click position indexes dataList. The dish is sent under the key "dishItem",
            // which the detail screen reads back with getSerializableExtra.
            DishBookMutiModel dishBookMutiModel = dataList.get(position);
            Intent intent = new Intent();
            intent.putExtra("dishItem", dishBookMutiModel.getDishItem());
            intent.setClass(DishBookActivity.this, DishBookDetailsActivity.class);
            startActivity(intent);
        });

        searchEditText = findViewById(R.id.dish_search_editext);
        setListener();
    }

    private void setListener() {
        searchEditText.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                String keyword = Objects.requireNonNull(searchEditText.getText()).toString().trim();
                if ("".equals(keyword)) {
                    showToast("请输入搜索内容");
                } else {
                    uploadUserAction("菜品查询", "输入" + keyword, "");
                    // Old results are cleared before the cost check. A blocked or failed search
                    // therefore leaves an empty list rather than the previous keyword's dishes.
                    dataList.clear();
                    mutiAdapter.notifyDataSetChanged();
                    if (checkCost()) {
                        // Every new search starts at page 0.
                        getData(keyword, 0);
                    }
                }
                // The soft keyboard is hidden after every Enter press, including the empty-keyword
                // case.
                InputMethodManager manager = ((InputMethodManager)
                        getSystemService(INPUT_METHOD_SERVICE));
                manager.hideSoftInputFromWindow(
                        getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
            // Not consuming the event lets the field still process Enter itself.
            return false;
        });
    }

    // 检测是否可以查询
    private boolean checkCost() {
        // This is the same gate as the idiom lookup. With the switch off the search is free;
        // otherwise a negative checkGoin result blocks it and shows the prompt.
        if (!LocalSpUtil.getAdSwitch(String.valueOf(104))) {
            return true;
        }
        // 检测是否可查询
        if (checkGoin(COIN_PRICE) < 0) {
            showCoinNotEnoughn();
            return false;
        }
        // 扣减花币，且更新服务器花币, 金币若失败，不影响结果展示
        UpdateCoinService updateCoinService = new UpdateCoinService(this);
        // The deduction is requested before getData runs, independent of what the search returns.
        updateCoinService.updateCoinInfo("-" + COIN_PRICE, "使用菜谱");
        return true;
    }

    private void showCoinNotEnoughn() {
        // The back key closes the popup, but a touch outside does not. Confirming opens the coin
        // screen with the custom transition.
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

    @Override
    protected void uploadUserAction(String page, String info, String result) {
        // Each call builds a new service and map. The account uses LocalSpUtil.getUserName with a
        // fallback argument, and the parameters fill pageName, action and extra.
        AppCommonService appCommonService = new AppCommonService(this);
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("account", LocalSpUtil.getUserName("阿花游客"));
        requestMap.put("pageName", page);
        requestMap.put("action", info);
        requestMap.put("extra", result);

        appCommonService.uploadUserAction(requestMap);
    }

    private void initAdapter(List<DishListModel.DishItem> itemList) {
        // Each dish becomes a type-1 row appended to dataList. Replacing earlier results relies on
        // the clear done in the key listener before the request.
        for (DishListModel.DishItem dishItem : itemList) {
            DishBookMutiModel dishBookMutiModel = new DishBookMutiModel();
            dishBookMutiModel.setDishItem(dishItem);
            dishBookMutiModel.setItemType(1);
            dataList.add(dishBookMutiModel);
        }
        mutiAdapter.notifyDataSetChanged();
    }

    private void getData(String dishName, int pageIndex) {
        DishBookService dishBookService = new DishBookService(this);
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("dishKeyword", dishName);
        paramMap.put("pageIndex", pageIndex);
        dishBookService.getDishDetail(paramMap, new NetworkCallBack() {
            @Override
            public void onSuccess(String result) {
                runOnUiThread(() -> {
                    // Unlike the idiom lookup, parsing happens inside runOnUiThread. A null model
                    // shows a toast and leaves the already-cleared list empty.
                    DishListModel dishListModel = ResParserUtil.parseObjRes(result, DishListModel.class);
                    if (dishListModel == null) {
                        showToast("未查询到此菜!");
                        return;
                    }
                    initAdapter(dishListModel.getList());
                });
            }

            @Override
            public void onFailure(String message) {
                // The failure message goes through ToastUtil rather than showToast.
                runOnUiThread(() -> ToastUtil.show(DishBookActivity.this, "网络异常，请稍后重试!"));
            }
        });
    }
}
