/*
 * Shows a grid of star signs and, when one is tapped, fetches that sign's daily fortune and shows
 * it as label and value rows. initView sets up a four-column grid through initAdapter, whose click
 * handler calls getData and reports the tap through uploadUserAction. getData sends the sign key
 * to StarLuckyService and, on the UI thread, either shows a network-error toast or passes the
 * parsed model to handleShowContent. handleShowContent sets the title from starNameMap and turns
 * the day info into a list of pairs that goes to the AlignTextView as a JSON array. Both static
 * maps use the same sign keys and are shared by every instance.
 */
package com.vellelin.snail.aflower.activity;

import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;

import com.vellelin.snail.adp.base.BaseActivity;
import com.vellelin.snail.adp.module.LocalSpUtil;
import com.vellelin.snail.adp.utils.NetworkCallBack;
import com.vellelin.snail.adp.utils.ResParserUtil;
import com.vellelin.snail.aflower.R;
import com.vellelin.snail.aflower.adapter.StarLuckyAdapter;
import com.vellelin.snail.aflower.model.StarLuckyModel;
import com.vellelin.snail.aflower.model.StarNameModel;
import com.vellelin.snail.aflower.service.AppCommonService;
import com.vellelin.snail.aflower.service.StarLuckyService;
import com.vellelin.snail.aflower.widget.AlignTextView;
import com.vellelin.snail.aflower.widget.CustomGridRecyclerView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class StarLuckyActivity extends BaseActivity {

    /**
     * Maps each sign key to its drawable. initAdapter unboxes the lookup to int, so every key the
     * service returns needs an entry here.
     */
    private static final Map<String,Integer> starIconMap = new HashMap<>();
    /**
     * Maps the same keys to the Chinese sign names used in the title.
     */
    private static final Map<String,String> starNameMap = new HashMap<>();

    static{
        starIconMap.put("baiyang",R.drawable.baiyang);
        starIconMap.put("jinniu",R.drawable.jinniu);
        starIconMap.put("shuangzi",R.drawable.shuangzi);
        starIconMap.put("juxie",R.drawable.juxie);
        starIconMap.put("shizi",R.drawable.shizi);
        starIconMap.put("chunv",R.drawable.chunv);
        starIconMap.put("tiancheng",R.drawable.tiancheng);
        starIconMap.put("tianxie",R.drawable.tianxie);
        starIconMap.put("sheshou",R.drawable.sheshou);
        starIconMap.put("mojie",R.drawable.mojie);
        starIconMap.put("shuiping",R.drawable.shuiping);
        starIconMap.put("shuangyu",R.drawable.shuangyu);
    }

    static{
        starNameMap.put("baiyang","白羊座");
        starNameMap.put("jinniu","金牛座");
        starNameMap.put("shuangzi","双子座");
        starNameMap.put("juxie","巨蟹座");
        starNameMap.put("shizi","狮子座");
        starNameMap.put("chunv","处女座");
        starNameMap.put("tiancheng","天秤座");
        starNameMap.put("tianxie","天蝎座");
        starNameMap.put("sheshou","射手座");
        starNameMap.put("mojie","摩羯座");
        starNameMap.put("shuiping","水瓶座");
        starNameMap.put("shuangyu","双鱼座");
    }

    private CustomGridRecyclerView recyclerView;

    private TextView starLuckyTitle;

    private AlignTextView alignTextView;

    private FrameLayout mBannerContainer;


    @Override
    protected int initLayout() {
        return R.layout.activity_star_lucky;
    }

    @Override
    protected void initView() {
        ImageButton goBackBtn = findViewById(R.id.star_lucky_back);
        goBackBtn.setOnClickListener(v -> {
            finish();
        });
        recyclerView = findViewById(R.id.num_limited_recyclerView);
        // Four columns per row for the sign grid.
        recyclerView.setLayoutManager(new GridLayoutManager(this,4));
        // The adapter is built before the title and content views are looked up. This works
        // because those views are only touched after a tap and a network reply.
        initAdapter();

        starLuckyTitle = findViewById(R.id.star_name_title);
        alignTextView = findViewById(R.id.star_content_tv);


        mBannerContainer = findViewById(R.id.star_banner_container);

    }

    /**
     * Starts one request per tap. Every reply rewrites the title and content, so with several taps
     * in flight the last reply to arrive is what stays on screen.
     */
    private void getData(String starName){
        StarLuckyService starLuckyService = new StarLuckyService(this);
        Map<String,Object> paramMap = new HashMap<>();
        paramMap.put("starName",starName);
        starLuckyService.getStarLucky(paramMap, new NetworkCallBack() {
            @Override
            public void onSuccess(String result) {
                // Parsing and every view update are posted to the UI thread, since views may only
                // be changed there.
                StarLuckyActivity.this.runOnUiThread(() -> {
                    StarLuckyModel starLuckyModel = ResParserUtil.parseObjRes(result, StarLuckyModel.class);

                    // A null parse result is treated the same as a network failure and only shows
                    // a toast.
                    if (starLuckyModel == null) {
                        Toast.makeText(StarLuckyActivity.this,"网络异常，请稍后重试！",Toast.LENGTH_SHORT).show();
                    } else {
                        try {
                            handleShowContent(starLuckyModel);
                        } catch (JSONException e) {
                            // A JSONException from building the array is only logged, and the
                            // title has already been set by then.
                            e.printStackTrace();
                        }
                    }
                });

            }

            @Override
            public void onFailure(String error) {
                StarLuckyActivity.this.runOnUiThread(() -> {
                    Toast.makeText(StarLuckyActivity.this,"网络异常，请稍后重试！",Toast.LENGTH_SHORT).show();
                });

            }
        });


    }

    /**
     * Builds an ordered list of two-string rows, label first and value second. The order of the
     * add calls is the order handed to AlignTextView.
     */
    private void handleShowContent(StarLuckyModel starLuckyModel) throws JSONException {

       List<List<String>> allList = new ArrayList<>();
       // If a sign key has no entry in starNameMap, the lookup returns null, and concatenation
       // writes it as the text "null" before the suffix.
       starLuckyTitle.setText(starNameMap.get(starLuckyModel.getStar()) + "今日运势");

        List<String> summaryList = new ArrayList<>();
        summaryList.add("综合指数");
        // The four index values arrive as numeric strings and are doubled as floats. For example,
        // "3" becomes 6.0f and is stored as "6.0", and "2.5" becomes "5.0".
        summaryList.add(Float.parseFloat(starLuckyModel.getDayInfo().getSummary_star()) * 2 + "");
        allList.add(summaryList);

        List<String> moneyList = new ArrayList<>();
        moneyList.add("财富指数");
        moneyList.add(Float.parseFloat(starLuckyModel.getDayInfo().getMoney_star()) * 2 + "");
        allList.add(moneyList);

        List<String> ailoveList = new ArrayList<>();
        ailoveList.add("爱情指数");
        ailoveList.add(Float.parseFloat(starLuckyModel.getDayInfo().getLove_star()) * 2 + "");
        allList.add(ailoveList);

        List<String> workList = new ArrayList<>();
        workList.add("工作指数");
        workList.add(Float.parseFloat(starLuckyModel.getDayInfo().getWork_star()) * 2 + "");
        allList.add(workList);

        List<String> moneyRadmonList = new ArrayList<>();
        moneyRadmonList.add("财富运势");
        // From here on, the rows copy the day info's text fields unchanged.
        moneyRadmonList.add(starLuckyModel.getDayInfo().getMoney_txt());
        allList.add(moneyRadmonList);

        List<String> workRandomList = new ArrayList<>();
        workRandomList.add("工作运势");
        workRandomList.add(starLuckyModel.getDayInfo().getWork_txt());
        allList.add(workRandomList);

        List<String> loveRandomlist = new ArrayList<>();
        loveRandomlist.add("爱情运势");
        loveRandomlist.add(starLuckyModel.getDayInfo().getLove_txt());
        allList.add(loveRandomlist);

        List<String> generalRandomList = new ArrayList<>();
        generalRandomList.add("运势简评");
        generalRandomList.add(starLuckyModel.getDayInfo().getGeneral_txt());
        allList.add(generalRandomList);

        List<String> luckNumList = new ArrayList<>();
        luckNumList.add("幸运数字");
        luckNumList.add(starLuckyModel.getDayInfo().getLucky_num());
        allList.add(luckNumList);

        List<String> luckDirectList = new ArrayList<>();
        luckDirectList.add("吉利方位");
        luckDirectList.add(starLuckyModel.getDayInfo().getLucky_direction());
        allList.add(luckDirectList);

        List<String> luckTimeList = new ArrayList<>();
        luckTimeList.add("吉时");
        luckTimeList.add(starLuckyModel.getDayInfo().getLucky_time());
        allList.add(luckTimeList);

        List<String> luckColorlist = new ArrayList<>();
        luckColorlist.add("吉色");
        luckColorlist.add(starLuckyModel.getDayInfo().getLucky_color());
        allList.add(luckColorlist);

        List<String> grxzList = new ArrayList<>();
        grxzList.add("贵人星座");
        grxzList.add(starLuckyModel.getDayInfo().getGrxz());
        allList.add(grxzList);

        List<String> todayTipsList = new ArrayList<>();
        todayTipsList.add("今日提醒");
        todayTipsList.add(starLuckyModel.getDayInfo().getDay_notice());
        allList.add(todayTipsList);

        Gson gson = new Gson();
        // Gson turns the nested lists into text such as [["综合指数","6.0"],...], which is parsed
        // again into the org.json JSONArray that AlignTextView.setText takes. A parse failure
        // surfaces as the JSONException this method declares.
        String str = gson.toJson(allList);

        JSONArray jsonArray = new JSONArray(str);
        alignTextView.setText(jsonArray);
    }


    private void initAdapter(){
         StarLuckyService starLuckyService = new StarLuckyService(this);

         List<StarNameModel> starLuckyInfo = starLuckyService.getStarLuckyInfo();

         // Each entry returned by the service gets its icon from starIconMap before the adapter is
         // created.
         for(StarNameModel starNameModel : starLuckyInfo){
             int icon = starIconMap.get(starNameModel.getStar());
             starNameModel.setIcon(icon);
         }

        StarLuckyAdapter adapter = new StarLuckyAdapter(starLuckyInfo);
        adapter.setAnimationEnable(true);
        recyclerView.setAdapter(adapter);


        // The tapped position indexes the same list the adapter was built from, so the request
        // gets that entry's sign key.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            StarNameModel nameModel = starLuckyInfo.get(position);
            getData(nameModel.getStar());
            // Reports the sign key itself as the action on the 星座运势 page, with an empty extra.
            uploadUserAction("星座运势",nameModel.getStar(),"");
        });
    }

    @Override
    protected void uploadUserAction(String page, String action, String extra) {
        // Builds the tracking payload of account, page, action and extra and hands it to
        // AppCommonService. The account comes from LocalSpUtil.getUserName, called with "阿花游客".
        AppCommonService appCommonService = new AppCommonService(this);
        Map<String,Object> param = new HashMap<>();
        String userName = LocalSpUtil.getUserName("阿花游客");
        param.put("account",userName);
        param.put("pageName",page);
        param.put("action",action);
        param.put("extra",extra);
        appCommonService.uploadUserAction(param);
    }
}
