/*
 * Shows the almanac entry for a date, starting with today and letting the user pick another day
 * from a date picker. getData turns an empty date into today's yyyyMMdd string, logs the query and
 * requests the entry. The reply is parsed on the callback thread and rendered on the UI thread.
 * handleShowContent builds fourteen label/value rows, plus one more when the entry has a value for
 * it, and gives them to the AlignTextView as a JSONArray built through Gson.
 */
package com.vellelin.snail.aflower.activity;

import android.app.DatePickerDialog;
import android.text.TextUtils;
import android.widget.ImageButton;

import com.vellelin.snail.adp.base.BaseActivity;
import com.vellelin.snail.adp.module.LocalSpUtil;
import com.vellelin.snail.adp.utils.DateUtil;
import com.vellelin.snail.adp.utils.NetworkCallBack;
import com.vellelin.snail.adp.utils.ResParserUtil;
import com.vellelin.snail.aflower.R;
import com.vellelin.snail.aflower.model.YCModel;
import com.vellelin.snail.aflower.service.AppCommonService;
import com.vellelin.snail.aflower.service.YellowCalenderService;
import com.vellelin.snail.aflower.widget.AlignTextView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class YellowCalendarActivity extends BaseActivity {

    private AlignTextView alignTextView;
    @Override
    protected void initView() {
        ImageButton iv = findViewById(R.id.yellow_calendar_back);
        iv.setOnClickListener(view -> finish());
        alignTextView = findViewById(R.id.yc_content_tv);
        // An empty string makes getData use today's date.
        getData("");
        ImageButton btn = findViewById(R.id.yc_date_select);
        btn.setOnClickListener(view -> {
            // The picker opens on the device's current date. Calendar.MONTH is zero-based, which
            // matches what DatePickerDialog expects.
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DATE);
            new DatePickerDialog(YellowCalendarActivity.this, (datePicker, selYear, selMonth, selDay) -> {
                // build the date as yyyyMMdd
                StringBuilder sb = new StringBuilder();
                sb.append(selYear);
                // The picker reports months starting from 0, so one is added. Month and day are
                // padded to two digits, so month index 2 and day 5 append "03" and "05" after the
                // year.
                if (selMonth + 1 < 10) {
                    sb.append("0").append(selMonth + 1);
                } else {
                    sb.append(selMonth + 1);
                }
                if (selDay < 10) {
                    sb.append("0").append(selDay);
                } else {
                    sb.append(selDay);
                }
                getData(sb.toString());
            }, year, month, day).show();
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void getData(String curDate) {
        if (TextUtils.isEmpty(curDate)) {
            // This date format matches the yyyyMMdd string built in the picker callback.
            curDate = DateUtil.getTodayStr("yyyyMMdd");
        }
        YellowCalenderService calenderService = new YellowCalenderService(this);
        Map<String, Object> params = new HashMap<>();
        params.put("date", curDate);
        // The query is logged before the request is sent, so it is recorded even when the request
        // fails.
        uploadUserAction("黄历查询", "查询日期", curDate);
        calenderService.getYellowCalender(params, new NetworkCallBack() {
            @Override
            public void onSuccess(String data) {
                // Parsing runs on the callback's thread; only the UI work is posted to the main
                // thread.
                YCModel ycModel = ResParserUtil.parseObjRes(data, YCModel.class);
                runOnUiThread(() -> {
                    if (ycModel == null) {
                        showToast("网络异常，请稍后重试!");
                    } else {
                        try {
                            handleShowContent(ycModel);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onFailure(String data) {
                runOnUiThread(() -> showToast("网络异常，请稍后重试"));
            }
        });
    }

    private void handleShowContent(YCModel ycModel) throws JSONException {
        List<List<String>> data = new ArrayList<>();
        List<String> secArr = new ArrayList<>();
        secArr.add("公历");
        secArr.add(ycModel.getGongli());
        List<String> secArr1 = new ArrayList<>();
        secArr1.add("农历");
        secArr1.add(ycModel.getNongli());
        List<String> secArr2 = new ArrayList<>();
        secArr2.add("干支");
        secArr2.add(ycModel.getGanzhi());
        List<String> secArr3 = new ArrayList<>();
        secArr3.add("纳音");
        secArr3.add(ycModel.getNayin());
        List<String> secArr4 = new ArrayList<>();
        secArr4.add("生肖");
        secArr4.add(ycModel.getShengxiao());
        List<String> secArr5 = new ArrayList<>();
        secArr5.add("十二神");
        secArr5.add(ycModel.getSheng12());
        List<String> secArr6 = new ArrayList<>();
        secArr6.add("值日");
        secArr6.add(ycModel.getZhiri());
        List<String> secArr7 = new ArrayList<>();
        secArr7.add("冲煞");
        secArr7.add(ycModel.getChongsha());
        List<String> secArr8 = new ArrayList<>();
        secArr8.add("胎神吉方");
        secArr8.add(ycModel.getTszf());
        List<String> secArr9 = new ArrayList<>();
        secArr9.add("彭祖百忌");
        secArr9.add(ycModel.getPzbj());
        List<String> secArr10 = new ArrayList<>();
        secArr10.add("宜");
        secArr10.add(ycModel.getYi());
        List<String> secArr11 = new ArrayList<>();
        secArr11.add("忌");
        secArr11.add(ycModel.getJi());

        List<String> secArr12 = new ArrayList<>();
        secArr12.add("吉神宜趋");
        secArr12.add(ycModel.getJsyq());
        List<String> secArr15 = new ArrayList<>();
        // This optional row is added to data before the fixed rows, so when present it comes
        // first, giving fifteen rows instead of fourteen.
        if (!TextUtils.isEmpty(ycModel.getJrhh())) {
            secArr15.add("今日合害");
            secArr15.add(ycModel.getJrhh());
            data.add(secArr15);
        }

        List<String> secArr13 = new ArrayList<>();
        secArr13.add("24节气");
        secArr13.add(ycModel.getJieqi24());

        // The fixed rows follow in display order.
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

        // The Gson output is parsed again into a JSONArray, the form that AlignTextView.setText
        // takes here. A JSONException propagates to getData.
        String str = new Gson().toJson(data);
        JSONArray jsonArray = new JSONArray(str);
        alignTextView.setText(jsonArray);
    }

    @Override
    protected void uploadUserAction(String page, String action, String extra) {
        // This builds the same action record as the weather screen, with the guest name passed as
        // the default user name.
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
        return R.layout.activity_yellow_calendar;
    }
}
