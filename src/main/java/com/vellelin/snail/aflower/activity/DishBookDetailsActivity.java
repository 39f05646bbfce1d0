/*
 * Shows one dish passed from the list screen as a header table of its facts followed by a list of
 * its cooking steps. initView reads the dish from the intent, logs the visit and builds the header
 * with getHeaderView. It then attaches the header to DishProcessAdapter and lets initAdapter fill
 * dataList with one type-1 row per process step. Without a dish in the intent, only a fallback
 * title is set and the list is never set up.
 */
package com.vellelin.snail.aflower.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vellelin.snail.adp.base.BaseActivity;
import com.vellelin.snail.adp.module.LocalSpUtil;
import com.vellelin.snail.aflower.R;
import com.vellelin.snail.aflower.adapter.DishProcessAdapter;
import com.vellelin.snail.aflower.model.DishListModel;
import com.vellelin.snail.aflower.model.DishProcessMutiModel;
import com.vellelin.snail.aflower.service.AppCommonService;
import com.vellelin.snail.aflower.widget.AlignTextView;
import com.vellelin.snail.aflower.widget.CustomTextView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class DishBookDetailsActivity extends BaseActivity {
    private CustomTextView tvDishName;
    private RecyclerView processRecyclerView;
    private DishProcessAdapter mDetailAdapter;
    /**
     * This list is passed to mDetailAdapter at construction. Rows are added to it in place and
     * followed by a notify call.
     */
    private final List<DishProcessMutiModel> dataList = new ArrayList<>();

    @Override
    protected int initLayout() {
        return R.layout.activity_dish_detail;
    }

    @Override
    protected void initView() {
        initBasicView();

        Intent intent = getIntent();
        // The key and the Serializable read must match what DishBookActivity writes.
        DishListModel.DishItem dishItem = (DishListModel.DishItem) intent.getSerializableExtra("dishItem");

        if (dishItem == null) {
            tvDishName.setText("菜品详情");
            // An early return skips the header, the adapter and the visit log.
            return;
        }

        tvDishName.setText(dishItem.getName());
        uploadUserAction("菜品详情", dishItem.getName(), "进入");
        // 使用头部
        View headerView = getHeaderView(dishItem);
        processRecyclerView = findViewById(R.id.dish_cook_process);
        processRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        mDetailAdapter = new DishProcessAdapter(this, dataList);
        // The header and the animation flag are set before setAdapter. The steps are added
        // afterwards by initAdapter.
        mDetailAdapter.setHeaderView(headerView);
        // 开启动画效果
        mDetailAdapter.setAnimationEnable(true);

        processRecyclerView.setAdapter(mDetailAdapter);

        initAdapter(dishItem);
    }

    private void insertAdPostion(List<DishProcessMutiModel> adList) {
        // Inserts the first ad row just before the last element: with three steps it lands at
        // index 2, between the second and third steps. On an empty dataList the index is -1,
        // ArrayList.add throws IndexOutOfBoundsException, and the exception is only printed.
        if (adList == null || adList.size() == 0) {
            return;
        }
        try {
            dataList.add(dataList.size() - 1, adList.get(0));
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    private void initBasicView() {
        tvDishName = findViewById(R.id.dish_title);
        ImageButton ibBack = findViewById(R.id.dish_detail_back);
        ibBack.setOnClickListener(v -> finish());
    }

    private View getHeaderView(DishListModel.DishItem dishItem) {
        LayoutInflater inflater = getLayoutInflater();
        // Inflated without a parent, so layout params from the XML root are not applied.
        View headerView = inflater.inflate(R.layout.dish_detail_header, null);
        AlignTextView alignTextView = headerView.findViewById(R.id.dish_detail_header_tv);

        // Rows use the same [label, value] format as the idiom screen and appear in the order
        // added.
        List<List<String>> list = new ArrayList<>();
        List<String> stringList = new ArrayList<>();
        stringList.add("菜品名称");
        stringList.add(dishItem.getName());
        list.add(stringList);

        stringList = new ArrayList<>();
        stringList.add("用餐人数");
        stringList.add(dishItem.getPeoplenum());
        list.add(stringList);

        stringList = new ArrayList<>();
        stringList.add("准备耗时");
        stringList.add(dishItem.getPreparetime());
        list.add(stringList);

        stringList = new ArrayList<>();
        stringList.add("烹饪耗时");
        stringList.add(dishItem.getCookingtime());
        list.add(stringList);

        // The tag row is added only when a tag is present. Comma-separated tags are joined again
        // with 、, e.g. "a,b" becomes "a、b".
        if (!TextUtils.isEmpty(dishItem.getTag())) {
            stringList = new ArrayList<>();
            stringList.add("标签");
            stringList.add(String.join("、", Arrays.asList(dishItem.getTag().split(","))));
            list.add(stringList);
        }

        List<DishListModel.DishItem.DishMat> matList = dishItem.getMaterial();
        // One row per material. Only the first row carries the label; later rows use a
        // single-space label so that column looks blank. Each value reads "name (amount)", e.g.
        // "egg (2)".
        for (int i = 0; i < matList.size(); i++) {
            stringList = new ArrayList<>();
            if (i == 0) {
                stringList.add("配料");
            } else {
                stringList.add(" ");
            }
            DishListModel.DishItem.DishMat mat = matList.get(i);
            stringList.add(mat.getMname() + " (" + mat.getAmount() + ")");
            list.add(stringList);
        }

        stringList = new ArrayList<>();
        stringList.add("菜品说明");
        stringList.add(dishItem.getContent());
        list.add(stringList);

        stringList = new ArrayList<>();
        stringList.add("烹饪过程");
        // Shows the step count, e.g. "共3步" for three process steps.
        stringList.add("共" + dishItem.getProcess().size() + "步");
        list.add(stringList);

        Gson gson = new Gson();
        String json = gson.toJson(list);

        // If parsing fails, jsonArray stays null and null is passed to setText.
        JSONArray jsonArray = null;
        try {
            jsonArray = new JSONArray(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        alignTextView.setText(jsonArray);
        return headerView;
    }

    private void initAdapter(DishListModel.DishItem dishItem) {
        // Each process step becomes one type-1 row, in the order the dish lists them.
        for (DishListModel.DishItem.DishProcess dishProcess : dishItem.getProcess()) {
            DishProcessMutiModel dishProcessMutiModel = new DishProcessMutiModel();
            dishProcessMutiModel.setDishProcess(dishProcess);
            dishProcessMutiModel.setItemType(1);
            dataList.add(dishProcessMutiModel);
        }
        mDetailAdapter.notifyDataSetChanged();
    }

    @Override
    protected void uploadUserAction(String page, String info, String result) {
        // Each call builds a new service and map. The account uses LocalSpUtil.getUserName with a
        // fallback argument, and page, info and result fill pageName, action and extra.
        AppCommonService appCommonService = new AppCommonService(this);
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("account", LocalSpUtil.getUserName("阿花游客"));
        requestMap.put("pageName", page);
        requestMap.put("action", info);
        requestMap.put("extra", result);

        appCommonService.uploadUserAction(requestMap);
    }
}
