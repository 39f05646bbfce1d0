/*
 * Lists flower categories from a bundled JSON asset in a four-column grid, and runs keyword
 * searches. Both routes open FlowerBkListActivity with a Bundle stored under "flower_extra". A
 * category tap sends type "1" with the category id. An Enter-key search sends type "2" with the
 * keyword. Each route logs a user action just before starting the list screen.
 */
package com.vellelin.snail.aflower.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vellelin.snail.adp.base.BaseActivity;
import com.vellelin.snail.adp.module.LocalSpUtil;
import com.vellelin.snail.adp.utils.AssetsUtil;
import com.vellelin.snail.adp.utils.ResParserUtil;
import com.vellelin.snail.aflower.AFlowerApplication;
import com.vellelin.snail.aflower.R;
import com.vellelin.snail.aflower.adapter.FlowerTypeAdapter;
import com.vellelin.snail.aflower.model.FlowerTypeItem;
import com.vellelin.snail.aflower.model.FlowerTypeModel;
import com.vellelin.snail.aflower.service.AppCommonService;
import com.vellelin.snail.aflower.widget.SearchEditText;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class FlowerBkActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private SearchEditText searchEditText;
    private FlowerTypeAdapter mAdapter;

    @Override
    protected int initLayout() {
        return R.layout.activity_flower_bk;
    }

    @Override
    protected void initView() {
        ImageButton mFinish = findViewById(R.id.flower_bk_back);
        mFinish.setOnClickListener(v -> finish());
        searchEditText = findViewById(R.id.flower_bk_search_editext);
        setListener();

        recyclerView = findViewById(R.id.flower_bk_cate_rv);
        // Four columns per row. The adapter is given a separate header layout alongside the item
        // layout.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        initFuncAdapter();
    }

    private void setListener() {
        searchEditText.setOnKeyListener((v, keyCode, event) -> {
            // Only the down event of Enter triggers a search, so one press opens one list screen.
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                String input = Objects.requireNonNull(searchEditText.getText()).toString().trim();
                if ("".equals(input)) {
                    showToast("请输入搜索内容");
                } else {
                    Intent intent = new Intent();
                    intent.setClass(FlowerBkActivity.this, FlowerBkListActivity.class);
                    Bundle bundle = new Bundle();
                    // Type "2" marks a keyword search. The trimmed input is sent both as the
                    // keyword and as the title of the list screen.
                    bundle.putCharSequence("type", "2");
                    bundle.putCharSequence("keyword", input);
                    bundle.putCharSequence("title", input);
                    intent.putExtra("flower_extra", bundle);
                    uploadUserAction("花查询", input, "");
                    startActivity(intent);
                }
                // The keyboard is hidden after every Enter press, including when the input was
                // empty.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
            // Returning false lets the EditText keep its default key handling.
            return false;
        });
    }

    private void initFuncAdapter() {
        // The same list object is handed to the adapter and read by the click listener, so a
        // clicked position maps straight to an entry in it.
        List<FlowerTypeModel> list = initFlowerTypeData();

        mAdapter = new FlowerTypeAdapter(R.layout.layout_flower_func_header,
                R.layout.item_flower_type, list);
        mAdapter.setAnimationEnable(true);
        recyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            FlowerTypeItem item = list.get(position).getObject();
            Intent intent = new Intent();
            intent.setClass(FlowerBkActivity.this, FlowerBkListActivity.class);
            Bundle bundle = new Bundle();
            // Type "1" marks a category lookup. The category id and name travel as flower_type and
            // title.
            bundle.putCharSequence("type", "1");
            bundle.putCharSequence("flower_type", item.getId());
            bundle.putCharSequence("title", item.getName());
            intent.putExtra("flower_extra", bundle);

            uploadUserAction("花查询", "flower_type" + item.getName(),"");
            startActivity(intent);
        });
    }

    private List<FlowerTypeModel> initFlowerTypeData() {
        // Parses the flower_type.json asset, loaded through the application instance, into
        // FlowerTypeModel entries. The grid and the click mapping both depend on this list.
        return ResParserUtil.parseLocalJson(AssetsUtil.getFromAssets(AFlowerApplication.getInstance(),
                "flower_type.json"), FlowerTypeModel.class);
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
