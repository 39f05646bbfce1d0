/*
 * Looks up the waste-sorting category for a typed keyword and lists the results in a vertical
 * RecyclerView. Pressing Enter in the search field checks the keyword, reports it through
 * uploadUserAction, clears dataList and, if checkCost allows, calls getData. The reply from
 * getData replaces the adapter's list on the UI thread. When the ad switch is on, each search
 * costs COIN_PRICE coins, and a shortfall opens a dialog leading to FetchGoldCoinActivity instead
 * of searching.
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

import com.vellelin.snail.adp.base.BaseActivity;
import com.vellelin.snail.adp.module.LocalSpUtil;
import com.vellelin.snail.adp.utils.NetworkCallBack;
import com.vellelin.snail.adp.utils.ResParserUtil;
import com.vellelin.snail.adp.utils.ToastUtil;
import com.vellelin.snail.aflower.R;
import com.vellelin.snail.aflower.adapter.TrashCateAdapter;
import com.vellelin.snail.aflower.model.TrashCateModel;
import com.vellelin.snail.aflower.service.AppCommonService;
import com.vellelin.snail.aflower.service.TrashCateService;
import com.vellelin.snail.aflower.service.UpdateCoinService;
import com.vellelin.snail.aflower.widget.SearchEditText;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class TrashCateActivity extends BaseActivity implements View.OnClickListener{
    /**
     * The cost of one search. It is kept as a string because it is passed to checkGoin and
     * prefixed with "-" to form the deduction "-5".
     */
    private static final String COIN_PRICE = "5";
    private SearchEditText etSearch;

    private RecyclerView mRecyclerView;
    private TrashCateAdapter mAdapter;
    /**
     * The list handed to the adapter at construction. It starts empty, so nothing is listed until
     * a search succeeds.
     */
    private List<TrashCateModel.TrashCateItem> dataList = new ArrayList<>();

    private BasePopupView popupView;


    @Override
    protected int initLayout() {
        return R.layout.activity_trash_cate;
    }

    @Override
    protected void initView() {
        ImageButton ivBackBtn = findViewById(R.id.trash_cate_back);
        ivBackBtn.setOnClickListener(this);
        etSearch = findViewById(R.id.trashcate_search_editext);
        setListener();

        mRecyclerView = findViewById(R.id.trash_cate_rv);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this,RecyclerView.VERTICAL,false));
        mAdapter = new TrashCateAdapter(dataList);
        mRecyclerView.setAdapter(mAdapter);
    }


    private void setListener(){

        etSearch.setOnKeyListener((v, keyCode, event) -> {
            // Only the key-down Enter event acts, so one press does not search twice.
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                String keyword = Objects.requireNonNull(etSearch.getText()).toString().trim();
                // The keyword is trimmed first, so input of only spaces also counts as empty and
                // gets the prompt.
                if("".equals(keyword)){
                    ToastUtil.show(this, "请输入搜索内容");
                }else{
                    uploadUserAction("垃圾分类查询","输入"+keyword,"");
                    dataList.clear();
                    // The keyword is reported even when the coin check then stops the search.
                    if(checkCost()){
                        getData(keyword);
                    }
                }
                // The keyboard is hidden after any Enter press, whether or not a search ran.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
            // Returning false leaves the key event unconsumed, so the field's default handling
            // still runs.
            return false;
        });
    }

    private void getData(String keyWord){
        TrashCateService trashCateService = new TrashCateService(this);
        Map<String,Object> paramMap = new HashMap<>();
        paramMap.put("keyword",keyWord);
        trashCateService.getTrashCate(paramMap, new NetworkCallBack() {
            @Override
            public void onSuccess(String result) {
                TrashCateModel trashCateModel = ResParserUtil.parseObjRes(result, TrashCateModel.class);

                TrashCateActivity.this.runOnUiThread(() -> {
                    // A null model gets its own toast, 这是什么垃圾？, apart from the network-failure
                    // toast.
                    if(trashCateModel == null) {
                        TrashCateActivity.this.showToast("这是什么垃圾？");
                    }else {
                        List<TrashCateModel.TrashCateItem> temList = trashCateModel.getList();
                        // The reply's list replaces the adapter contents, and notifyDataSetChanged
                        // redraws every row.
                        mAdapter.setList(temList);
                        mAdapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void onFailure(String error) {
                TrashCateActivity.this.runOnUiThread(() -> showToast("网络异常，请稍后重试"));
            }
        });
    }

    /**
     * Returns true when the search may go ahead. With the ad switch under "104" off, searches are
     * free. Otherwise a negative result from checkGoin stops the search with the shortfall dialog,
     * and a non-negative one charges the coins before returning true.
     */
    private boolean checkCost() {
        boolean adSwitch = LocalSpUtil.getAdSwitch(104 + "");
        if(!adSwitch){//关闭了广告，无需检测花币
            return true;
        }
        int coinNum = checkGoin(COIN_PRICE);
        if(coinNum < 0){
            //跳出花币不足窗口
            showCoinNotEnoughn();
            return false;
        }
        UpdateCoinService updateCoinService = new UpdateCoinService(this);
        // The charge is sent before the search request, so it is made even if that request later
        // fails.
        updateCoinService.updateCoinInfo("-"+COIN_PRICE,"使用垃圾分类");
        return true;
    }


    private void showCoinNotEnoughn(){

        // A back press dismisses the dialog but an outside tap does not, and the popup is
        // destroyed on dismiss. Only the confirm button opens FetchGoldCoinActivity, with the
        // custom transition.
        popupView = new XPopup.Builder(this)
                .dismissOnBackPressed(true)
                .dismissOnTouchOutside(false)
                .isDestroyOnDismiss(true)
                .asConfirm("花币不足", "点击确定前往获取花币？", "取消", "确定", () -> {
                    Intent intent = new Intent();
                    intent.setClass(TrashCateActivity.this, FetchGoldCoinActivity.class);
                    startActivity(intent);
                    TrashCateActivity.this.overridePendingTransition(R.anim.activity_anim_in,R.anim.activity_anim_out);

                }, null, false);
        popupView.show();
    }

    @Override
    protected void uploadUserAction(String page, String action, String extra) {
        AppCommonService appCommonService = new AppCommonService(this);
        Map<String,Object> param = new HashMap<>();
        String userName = LocalSpUtil.getUserName("阿花游客");
        param.put("account",userName);
        param.put("pageName",page);
        param.put("action",action);
        param.put("extra",extra);
        appCommonService.uploadUserAction(param);
    }

    @Override
    public void onClick(View v) {
        // The back button is the only view routed here.
        if(v.getId() == R.id.trash_cate_back){
            finish();
        }
    }
}
