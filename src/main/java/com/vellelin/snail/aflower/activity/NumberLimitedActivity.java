/*
 * Shows a four-column grid of cities. Each tap logs the city, asks WeiHaoXianXingService for that
 * city's rule and, on the UI thread, sets a title and five label/value rows built from the answer.
 * The city list is read once in initView, and the same list backs both the adapter and the click
 * lookup, so positions in the grid index into that list.
 */
package com.vellelin.snail.aflower.activity;

import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.google.gson.Gson;
import com.vellelin.snail.adp.base.BaseActivity;
import com.vellelin.snail.adp.module.LocalSpUtil;
import com.vellelin.snail.adp.utils.NetworkCallBack;
import com.vellelin.snail.adp.utils.ResParserUtil;
import com.vellelin.snail.aflower.R;
import com.vellelin.snail.aflower.adapter.NumberLimitedAdapter;
import com.vellelin.snail.aflower.model.NumLimitedCity;
import com.vellelin.snail.aflower.service.AppCommonService;
import com.vellelin.snail.aflower.service.WeiHaoXianXingService;
import com.vellelin.snail.aflower.widget.AlignTextView;
import com.vellelin.snail.aflower.widget.CustomGridRecyclerView;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Car tail-number restriction: the cities from num_limited_city.json; a tap shows that city's
 * rule for today as label/value rows.
 */
public class NumberLimitedActivity extends BaseActivity {

    /**
     * Both views are found once in initView and filled again on every answer.
     */
    private TextView tvTitle;
    private AlignTextView alignTextView;

    @Override
    protected int initLayout() {
        return R.layout.activity_number_limited;
    }

    @Override
    protected void initView() {
        ImageButton backBtn = findViewById(R.id.num_limited_back);
        backBtn.setOnClickListener(v -> finish());
        tvTitle = findViewById(R.id.num_limited_title);
        alignTextView = findViewById(R.id.num_limited_content);

        CustomGridRecyclerView recyclerView = findViewById(R.id.num_limited_recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        List<NumLimitedCity> cityList = new WeiHaoXianXingService(this).getXianXingCityInfo();
        NumberLimitedAdapter adapter = new NumberLimitedAdapter(cityList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((baseAdapter, view, position) -> {
            // Each tap sends its own request, and whichever answer arrives last sets the screen.
            String cityName = cityList.get(position).getCityname();
            uploadUserAction("尾号限行", cityName, "");
            getData(cityName);
        });
    }

    private void getData(String cityName) {
        WeiHaoXianXingService service = new WeiHaoXianXingService(this);
        Map<String, Object> params = new HashMap<>();
        params.put("city", cityName);
        service.getXianXingDetail(params, new NetworkCallBack() {
            @Override
            public void onSuccess(String response) {
                // Gson fills LimitModel's package-private fields by name. A null result means bad
                // JSON, a code other than 200 or no data, and all of these read as a city that is
                // not covered.
                LimitModel limitModel = ResParserUtil.parseObjRes(response, LimitModel.class);
                runOnUiThread(() -> {
                    if (limitModel == null) {
                        showToast("暂未收录此城市的限行信息");
                        return;
                    }
                    // A JSONException is printed and leaves the rows as they were, although the
                    // title has already been changed by then.
                    try {
                        handleShowContent(limitModel);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                });
            }

            @Override
            public void onFailure(String msg) {
                runOnUiThread(() -> showToast("网络异常，请稍后重试"));
            }
        });
    }

    private void handleShowContent(LimitModel limitModel) throws JSONException {
        // For cityname 北京 the title reads 北京今日限行.
        tvTitle.setText(limitModel.cityname + "今日限行");
        // Each inner list is one label followed by its value, in on-screen order. The date row
        // joins date and week with a space.
        List<List<String>> rows = Arrays.asList(
                Arrays.asList("日期", limitModel.date + " " + limitModel.week),
                Arrays.asList("限行尾号", limitModel.limitNums),
                Arrays.asList("限行时间", limitModel.time),
                Arrays.asList("限行区域", limitModel.area),
                Arrays.asList("说明", limitModel.summary));
        // Gson writes the rows as a JSON array of two-element arrays, such as
        // [["日期","…"],["限行尾号","…"]], which org.json parses back for AlignTextView.
        alignTextView.setText(new JSONArray(new Gson().toJson(rows)));
    }

    @Override
    protected void uploadUserAction(String pageName, String action, String extra) {
        AppCommonService appCommonService = new AppCommonService(this);
        Map<String, Object> params = new HashMap<>();
        // Falls back to 阿花游客 when no user name is stored, and sends the same four fields as the
        // coin detail page.
        params.put("account", LocalSpUtil.getUserName("阿花游客"));
        params.put("pageName", pageName);
        params.put("action", action);
        params.put("extra", extra);
        appCommonService.uploadUserAction(params);
    }

    /**
     * The car/wh answer: one city's rule for today.
     */
    static class LimitModel {
        /**
         * Field names must match the keys of the answer, since Gson binds by field name; a renamed
         * field stays null.
         */
        String cityname;
        String date;
        String week;
        String limitNums;
        String time;
        String area;
        String summary;
    }
}
