/*
 * Supports the tail-number driving restriction feature from two sources: the city list read from
 * the bundled asset num_limited_city.json and parsed locally, and a detail request posted to the
 * backend whose raw reply or failure goes straight to the caller's callback.
 */
package com.vellelin.snail.aflower.service;

import android.content.Context;

import com.vellelin.snail.adp.service.BaseService;
import com.vellelin.snail.adp.utils.AssetsUtil;
import com.vellelin.snail.adp.utils.HttpUtil;
import com.vellelin.snail.adp.utils.NetworkCallBack;
import com.vellelin.snail.adp.utils.ResParserUtil;
import com.vellelin.snail.aflower.AFlowerApplication;
import com.vellelin.snail.aflower.model.NumLimitedCity;

import java.util.List;
import java.util.Map;

/**
 * 尾号限行服务
 */
public class WeiHaoXianXingService extends BaseService {
    public WeiHaoXianXingService(Context mContext) {
        super(mContext);
    }

    private static final String path = "car/wh";

    /**
     * Returns directly on the calling thread and reads through the application instance rather
     * than the constructor's context.
     */
    public List<NumLimitedCity> getXianXingCityInfo(){
        String jsonStr = AssetsUtil.getFromAssets(AFlowerApplication.getInstance(), "num_limited_city.json");

        // jsonStr must be non-null here, since trim is called on it; the whole asset text is
        // printed to standard output before parsing.
        System.out.println(jsonStr.trim());

        // 解析
        return ResParserUtil.parseLocalJson(jsonStr, NumLimitedCity.class);
    }

    public void getXianXingDetail(Map<String,Object> requestMap, final NetworkCallBack callBack){
        HttpUtil httpUtil = new HttpUtil();
        String url = getUrl("https://service.example/api/aflower/provider/car/wh");

        Map<String, Object> paramMap = getParamMap();
        // A key supplied by the caller replaces the same base key before the request is posted.
        paramMap.putAll(requestMap);

        httpUtil.post(url, paramMap, new NetworkCallBack() {
            @Override
            public void onSuccess(String response) {
                callBack.onSuccess(response);
            }

            @Override
            public void onFailure(String msg) {
                callBack.onFailure(msg);
            }
        });
    }
}
