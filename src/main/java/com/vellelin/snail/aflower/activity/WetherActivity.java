/*
 * Looks up the weather for a scenic spot the user types and shows it as label/value rows. Pressing
 * Enter in the search box checks the text, logs the query through uploadUserAction and calls
 * getData. The network reply is parsed on the UI thread and leads either to a toast or to
 * handleShowContent. handleShowContent builds fourteen rows from the reply's current conditions
 * and its f2 forecast, serializes them with Gson and hands the resulting JSONArray to the
 * AlignTextView.
 */
package com.vellelin.snail.aflower.activity;

import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.Toast;

import com.vellelin.snail.adp.base.BaseActivity;
import com.vellelin.snail.adp.module.LocalSpUtil;
import com.vellelin.snail.adp.utils.DateUtil;
import com.vellelin.snail.adp.utils.NetworkCallBack;
import com.vellelin.snail.adp.utils.ResParserUtil;
import com.vellelin.snail.adp.utils.ToastUtil;
import com.vellelin.snail.aflower.R;
import com.vellelin.snail.aflower.model.ScenicSpotWether;
import com.vellelin.snail.aflower.service.AppCommonService;
import com.vellelin.snail.aflower.service.ScenicSpotWetherService;
import com.vellelin.snail.aflower.widget.AlignTextView;
import com.vellelin.snail.aflower.widget.SearchEditText;
import com.google.gson.Gson;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.StringJoiner;

import org.json.JSONArray;
import org.json.JSONException;

public class WetherActivity extends BaseActivity {

    private SearchEditText searchEditText;
    private AlignTextView alignTextView;
    private FrameLayout mBannerContainer;

    @Override
    protected void initView() {
        ImageButton iv = findViewById(R.id.spot_wether_back);
        iv.setOnClickListener(view -> finish());
        searchEditText = findViewById(R.id.spot_search_editext);
        // setListener needs searchEditText to be assigned first.
        setListener();
        alignTextView = findViewById(R.id.spot_wether_content);
        mBannerContainer = findViewById(R.id.wether_banner_container);
    }

    private void setListener() {
        searchEditText.setOnKeyListener((v, keyCode, event) -> {
            // Checking for ACTION_DOWN runs the search once per Enter press instead of again on
            // key-up.
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN){
                // requireNonNull throws if the field returns null text. The text is trimmed, so
                // input made only of spaces counts as empty.
                String content = Objects.requireNonNull(searchEditText.getText()).toString().trim();
                if ("".equals(content)) {
                    ToastUtil.show(WetherActivity.this, "请输入搜索内容");
                } else {
                    uploadUserAction("景点天气查询", "输入" + content, "");
                    getData(content);
                }
            }
            // Returning false leaves the key event unconsumed, so the edit text still handles it.
            return false;
        });
    }

    private void getData(String scenic) {
        ScenicSpotWetherService service = new ScenicSpotWetherService(this);
        Map<String, Object> params = new HashMap<>();
        params.put("scenicSpot", scenic);
        service.getScenicSpotWether(params, new NetworkCallBack() {
            @Override
            public void onSuccess(String data) {
                runOnUiThread(() -> {
                    // A null parse result is treated as a network error, while a parsed reply
                    // without city info means the place name was not found.
                    ScenicSpotWether wether = ResParserUtil.parseObjRes(data, ScenicSpotWether.class);
                    if (wether == null) {
                        Toast.makeText(WetherActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                    } else if (wether.getCityInfo() == null) {
                        Toast.makeText(WetherActivity.this, "找不到此地名!", Toast.LENGTH_SHORT).show();
                    } else {
                        try {
                            handleShowContent(wether);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onFailure(String data) {
                runOnUiThread(() -> {
                    Toast.makeText(WetherActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                });
            }
        });
    }

    private void handleShowContent(ScenicSpotWether scenicSpotWether) throws JSONException {
        // Each inner list is one row, with the label first and the value second.
        List<List<String>> data = new ArrayList<>();
        List<String> secArr = new ArrayList<>();
        secArr.add("景点位置");
        ScenicSpotWether.CityInfo cityInfo = scenicSpotWether.getCityInfo();
        StringJoiner joiner = new StringJoiner("-");
        // StringJoiner writes a null part as the text "null". With parts A, B and C, the location
        // reads "A-B-C".
        joiner.add(cityInfo.getC9()).add(cityInfo.getC7()).add(cityInfo.getC3());
        secArr.add(joiner.toString());

        List<String> secArr1 = new ArrayList<>();
        secArr1.add("监测时间");
        // The time shown is the device's current time when the reply is handled, not a time taken
        // from the reply.
        secArr1.add(DateUtil.getCurTimeStr("yyyy-MM-dd HH:mm:ss"));
        ScenicSpotWether.Now now = scenicSpotWether.getNow();
        List<String> secArr2 = new ArrayList<>();
        secArr2.add("天气");
        secArr2.add(now.getWeather());
        List<String> secArr3 = new ArrayList<>();
        secArr3.add("气温");
        // With temperature 25 and reading time T, the value reads "25℃ (T)".
        secArr3.add(now.getTemperature() + "℃ (" + now.getTemperature_time() + ")");
        List<String> secArr4 = new ArrayList<>();
        secArr4.add("空气指数");
        secArr4.add(now.getAqi() + " (数值越低越好)");
        List<String> secArr5 = new ArrayList<>();
        secArr5.add("湿度");
        secArr5.add(now.getSd());
        List<String> secArr6 = new ArrayList<>();
        secArr6.add("风向");
        secArr6.add(now.getWind_direction());
        List<String> secArr7 = new ArrayList<>();
        secArr7.add("风力");
        secArr7.add(now.getWind_power());

        ScenicSpotWether.FenShiInfo f2 = scenicSpotWether.getF2();
        // The f2 day string is parsed as yyyyMMdd and shown again as yyyy-MM-dd, followed by 星期
        // and the weekday text from the reply.
        LocalDate date = DateUtil.parseDate(f2.getDay(), "yyyyMMdd");
        List<String> secArr8 = new ArrayList<>();
        secArr8.add("明日情况");
        secArr8.add(DateUtil.getDateStr(date, "yyyy-MM-dd") + " 星期" + f2.getWeekday());
        List<String> secArr9 = new ArrayList<>();
        secArr9.add("日出日落");
        secArr9.add(f2.getSun_begin_end());
        List<String> secArr10 = new ArrayList<>();
        secArr10.add("紫外线强度");
        secArr10.add(f2.getZiwaixian());
        List<String> secArr11 = new ArrayList<>();
        secArr11.add("降水");
        secArr11.add(f2.getJiangshui());

        List<String> secArr12 = new ArrayList<>();
        secArr12.add("白天");
        // The day and night summaries each join weather, temperature, wind direction and wind
        // power with single spaces.
        StringJoiner joiner1 = new StringJoiner(" ");
        joiner1.add(f2.getDay_weather())
                .add(f2.getDay_air_temperature())
                .add(f2.getDay_wind_direction())
                .add(f2.getDay_wind_power());
        secArr12.add(joiner1.toString());
        List<String> secArr13 = new ArrayList<>();
        secArr13.add("夜间");
        StringJoiner joiner2 = new StringJoiner(" ");
        joiner2.add(f2.getNight_weather())
                .add(f2.getNight_air_temperature())
                .add(f2.getNight_wind_direction())
                .add(f2.getNight_wind_power());
        secArr13.add(joiner2.toString());
        // The order of these adds is the order in which the rows are displayed.
        data.add(secArr);
        data.add(secArr1);
        data.add(secArr2);
        data.add(secArr3);
        data.add(secArr4);
        data.add(secArr5);
        data.add(secArr6);
        data.add(secArr7);
        data.add(secArr8);
        data.add(secArr9);
        data.add(secArr10);
        data.add(secArr11);
        data.add(secArr12);
        data.add(secArr13);
        // Gson turns the rows into a JSON array of two-element string arrays, which JSONArray then
        // parses again. A JSONException thrown here propagates to the caller in getData.
        String str = new Gson().toJson(data);
        JSONArray jsonArray = new JSONArray(str);
        alignTextView.setText(jsonArray);
    }

    @Override
    protected void uploadUserAction(String page, String action, String extra) {
        // Each call creates a new service and sends one action record. The guest name is passed to
        // getUserName as its default value.
        AppCommonService appCommonService = new AppCommonService(this);
        Map<String, Object> params = new HashMap<>();
        params.put("account", LocalSpUtil.getUserName("阿花游客"));
        params.put("pageName", page);
        params.put("action", action);
        params.put("extra",extra);
        appCommonService.uploadUserAction(params);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_wether;
    }
}
