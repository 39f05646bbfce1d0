/*
 * Shows a paged list of flower entries, either for one category or for a search keyword, depending
 * on the "type" value in the "flower_extra" bundle. initView reads the bundle, runs checkCost,
 * sends the first page request, and then wires up the refresh layout and the list. Each request
 * posts back to the UI thread, appends the parsed page to flowerInfos (the same list the adapter
 * displays), and records totalPage, which the load-more listener compares with pageIndex.
 * Pull-to-refresh clears the list and starts again from page 0, and tapping a row opens
 * FlowerBkDetailActivity with that item.
 */
package com.vellelin.snail.aflower.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vellelin.snail.adp.base.BaseActivity;
import com.vellelin.snail.adp.module.LocalSpUtil;
import com.vellelin.snail.adp.utils.NetworkCallBack;
import com.vellelin.snail.adp.utils.StringUtils;
import com.vellelin.snail.adp.utils.ToastUtil;
import com.vellelin.snail.aflower.R;
import com.vellelin.snail.aflower.adapter.FlowerListAdapter;
import com.vellelin.snail.aflower.model.FlowerInfoItem;
import com.vellelin.snail.aflower.model.FlowerInfoModel;
import com.vellelin.snail.aflower.service.FlowerBkService;
import com.vellelin.snail.aflower.service.UpdateCoinService;
import com.vellelin.snail.aflower.widget.CustomTextView;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.LongSerializationPolicy;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FlowerBkListActivity extends BaseActivity {
    /**
     * Coins charged for opening the list when the switch is on; checkCost passes this value to
     * checkGoin and sends it negated, as "-5", to UpdateCoinService.
     */
    private static final String COIN_PRICE = "5";
    private RecyclerView mRecyclerView;
    private FlowerListAdapter mAdapter;
    private String flowerType = "";
    private String keyword = "";
    /**
     * "1" lists by flowerType and "2" searches by keyword; the refresh and load-more listeners
     * branch on it the same way initView does.
     */
    private String reqType;
    /**
     * The adapter is given this same list, so adding or clearing here and then calling
     * notifyDataSetChanged is how the screen updates; row clicks also index into it.
     */
    private List<FlowerInfoItem> flowerInfos = new ArrayList<>();
    //加载更多需要参数
    private int pageIndex = 0;
    /**
     * Set from every successful response and stays 0 until the first one arrives, so a load-more
     * before then ends at once with no more data.
     */
    private int totalPage = 0;
    private SmartRefreshLayout refreshLayout;
    private SpinKitView spinKitView;
    private BasePopupView popupView;

    private OnRefreshListener refreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            // Clearing the list and resetting pageIndex before asking for page 0 makes the fresh
            // page replace the old rows instead of extending them. finishRefresh is called right
            // after sending, not when the answer arrives.
            flowerInfos.clear();
            mAdapter.notifyDataSetChanged();
            pageIndex = 0;
            if (reqType.equals("1")) getListByType(pageIndex);
            if (reqType.equals("2")) getListByKeyWord(pageIndex);
            refreshLayout.finishRefresh(true);
        }
    };

    private OnLoadMoreListener loadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore(RefreshLayout refreshLayout) {
            // pageIndex is advanced before the check: with totalPage 3, pages 0, 1 and 2 load, and
            // the next pull makes it 3, which is not below 3, so the footer reports no more data.
            pageIndex++;
            if (pageIndex >= totalPage) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                if (reqType.equals("1")) getListByType(pageIndex);
                if (reqType.equals("2")) getListByKeyWord(pageIndex);
                refreshLayout.finishLoadMore(true);
            }
        }
    };

@Override
protected void initView() {
    ImageButton backBtn = findViewById(R.id.flower_bk_list_back);
    backBtn.setOnClickListener(v -> finish());
    Intent intent = getIntent();
    if (intent == null) return;
    // The bundle must carry "title" and "type", plus "flower_type" for type 1 or "keyword" for
    // type 2.
    Bundle bundle = intent.getBundleExtra("flower_extra");
    String title = bundle.getString("title");
    CustomTextView tvTitle = findViewById(R.id.type_title);
    tvTitle.setText(title);
    spinKitView = findViewById(R.id.flower_spin_kit);
    reqType = bundle.getString("type");
    if (reqType.equals("1")) {
        flowerType = bundle.getString("flower_type");
        // When checkCost refuses, no first request is sent; the list stays empty and the popup
        // from showCoinNotEnoughn takes over.
        if (checkCost()) getListByType(pageIndex);
    }
    if (reqType.equals("2")) {
        keyword = bundle.getString("keyword");
        if (checkCost()) getListByKeyWord(pageIndex);
    }
    refreshLayout = findViewById(R.id.smart_refresh_layout);
    refreshLayout.setRefreshHeader(new ClassicsHeader(this));
    refreshLayout.setRefreshFooter(new ClassicsFooter(this));
    refreshLayout.setOnRefreshListener(refreshListener);
    refreshLayout.setOnLoadMoreListener(loadMoreListener);
    mRecyclerView = findViewById(R.id.flower_bk_list_rv);
    LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
    mRecyclerView.setLayoutManager(manager);
    mAdapter = new FlowerListAdapter(this, flowerInfos);
    mRecyclerView.setAdapter(mAdapter);
    // putExtra with a FlowerInfoItem requires that class to be Parcelable or Serializable.
    mAdapter.setOnItemClickListener((adapter, view, position) -> {
        FlowerInfoItem infoItem = flowerInfos.get(position);
        Intent detailIntent = new Intent();
        detailIntent.setClass(this, FlowerBkDetailActivity.class);
        detailIntent.putExtra("flower_info", infoItem);
        startActivity(detailIntent);
    });
}

/**
 * Returns true when the page may load. With the switch read under key 104 off, loading is free;
 * otherwise a negative checkGoin result shows the coin popup and returns false, and any other
 * result sends the deduction and returns true. Refresh and load-more do not call it, so only the
 * first load is charged.
 */
private boolean checkCost() {
    boolean adSwitch = LocalSpUtil.getAdSwitch(String.valueOf(104));
    if (!adSwitch) return true;
    int goinValue = checkGoin(COIN_PRICE);
    if (goinValue < 0) {
        showCoinNotEnoughn();
        return false;
    } else {
        new UpdateCoinService(this).updateCoinInfo("-" + COIN_PRICE, "使用花百科");
        return true;
    }
}

private void showCoinNotEnoughn() {
    // Both buttons close this list: confirm opens FetchGoldCoinActivity with the slide animation
    // and then finishes, while cancel just finishes.
    popupView = new XPopup.Builder(this)
            .dismissOnBackPressed(true)
            .dismissOnTouchOutside(false)
            .isDestroyOnDismiss(true)
            .asConfirm("花币不足", "点击确定前往获取花币？",
                    "取消", "确定", () -> {
                        Intent intent = new Intent();
                        intent.setClass(this, FetchGoldCoinActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.activity_anim_in, R.anim.activity_anim_out);
                        finish();
                    }, () -> this.finish(), false, 0);
    popupView.show();
}

/**
 * Sends keyword and pageIndex through the same getFlowerByType service call the category path
 * uses; only the map key differs.
 */
private void getListByKeyWord(int pageIndex) {
    // The spinner shows only for the first page; later pages rely on the refresh footer.
    if (pageIndex == 0) spinKitView.setVisibility(View.VISIBLE);
    FlowerBkService service = new FlowerBkService(this);
    Map<String, Object> datas = new HashMap<>();
    datas.put("keyword", keyword);
    datas.put("pageIndex", pageIndex);
    service.getFlowerByType(datas, new NetworkCallBack() {
        @Override
        public void onSuccess(String response) {
            runOnUiThread(() -> {
                // A null model covers a non-200 code, missing data and parse errors alike, and all
                // of them show the same "not collected" toast.
                FlowerInfoModel infoModel = parseObjRes(response);
                if (infoModel == null) {
                    spinKitView.setVisibility(View.GONE);
                    showToast("当前类别未收录!");
                    return;
                }
                totalPage = infoModel.getTotalPage();
                // Rows are appended, so a refresh must clear the list before page 0 comes back.
                flowerInfos.addAll(infoModel.getData());
                mAdapter.notifyDataSetChanged();
                spinKitView.setVisibility(View.GONE);
            });
        }

        @Override
        public void onFailure(String errMsg) {
            runOnUiThread(() -> {
                ToastUtil.show(FlowerBkListActivity.this, "网络异常，请稍后重试!");
                spinKitView.setVisibility(View.GONE);
            });
        }
    });
}


/**
 * Same flow as getListByKeyWord, but keyed by flowerType.
 */
private void getListByType(int pageIndex) {
    if (pageIndex == 0) spinKitView.setVisibility(View.VISIBLE);
    FlowerBkService service = new FlowerBkService(this);
    Map<String, Object> datas = new HashMap<>();
    datas.put("flowerType", flowerType);
    datas.put("pageIndex", pageIndex);
    service.getFlowerByType(datas, new NetworkCallBack() {
        @Override
        public void onSuccess(String response) {
            runOnUiThread(() -> {
                FlowerInfoModel infoModel = parseObjRes(response);
                if (infoModel == null) {
                    spinKitView.setVisibility(View.GONE);
                    showToast("当前类别未收录!");
                    return;
                }
                totalPage = infoModel.getTotalPage();
                flowerInfos.addAll(infoModel.getData());
                mAdapter.notifyDataSetChanged();
                spinKitView.setVisibility(View.GONE);
            });
        }

        @Override
        public void onFailure(String errMsg) {
            runOnUiThread(() -> {
                ToastUtil.show(FlowerBkListActivity.this, "网络异常，请稍后重试!");
                spinKitView.setVisibility(View.GONE);
            });
        }
    });
}

/**
 * Returns the model only when code is 200 and data is non-null and serializes to non-blank JSON.
 * Every other case, including any exception thrown while parsing or reading the model, is printed
 * and returns null. The long serialization policy affects only the toJson check.
 */
public FlowerInfoModel parseObjRes(String response) {
    GsonBuilder builder = new GsonBuilder();
    builder.setLongSerializationPolicy(LongSerializationPolicy.STRING);
    Gson mGson = builder.create();
    FlowerInfoModel resultModel;
    try {
        resultModel = mGson.fromJson(response, FlowerInfoModel.class);
        int code = resultModel.getCode();
        if (code != 200) {
            return null;
        }
        Object data = resultModel.getData();
        if (data == null) return null;
        // The data is turned back into JSON only to test that it is not blank.
        String objData = mGson.toJson(data);
        if (!StringUtils.isBlank(objData)) {
            return resultModel;
        }
    } catch (Exception e) {
        e.printStackTrace();
    }
    return null;
}

@Override
protected int initLayout() {
    return R.layout.activity_flower_bk_list;
}

@Override
protected void uploadUserAction(String pageName, String action, String extra) {

}
}
