/*
 * Fetches weather for a scenic spot: the base parameters merged with the caller's fields are
 * posted, and the raw response string or failure message is forwarded unchanged to the caller's
 * callback.
 */
package com.vellelin.snail.aflower.service;

import android.content.Context;

import com.vellelin.snail.adp.service.BaseService;
import com.vellelin.snail.adp.utils.HttpUtil;
import com.vellelin.snail.adp.utils.NetworkCallBack;

import java.util.Map;

/**
 * 景点天气服务
 */
public class ScenicSpotWetherService extends BaseService {
    public ScenicSpotWetherService(Context mContext) {
        super(mContext);
    }
    private static final String path = "wether/scenicSpot";

    public void getScenicSpotWether(Map<String,Object> requestMap, final NetworkCallBack callBack){
        HttpUtil httpUtil = new HttpUtil();
        String url = getUrl("https://service.example/api/aflower/provider/wether/scenicSpot");

        Map<String, Object> paramMap = getParamMap();
        // When requestMap and the base map share a key, the value from requestMap is the one
        // posted.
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
