/*
 * Sends a plant recognition request with the base parameters plus the caller's fields and passes
 * the unparsed reply or failure message on to the caller's callback.
 */
package com.vellelin.snail.aflower.service;

import android.content.Context;

import com.vellelin.snail.adp.service.BaseService;
import com.vellelin.snail.adp.utils.HttpUtil;
import com.vellelin.snail.adp.utils.NetworkCallBack;

import java.util.Map;

/**
 * 植物识别
 */
public class PlantRecService extends BaseService {
    public PlantRecService(Context mContext) {
        super(mContext);
    }

    private static final String path = "plant/rec";

    public void getPlantRecInfo(Map<String,Object> requestMap, final NetworkCallBack callBack){
        HttpUtil httpUtil = new HttpUtil();
        String url = getUrl("https://service.example/api/aflower/provider/plant/rec");

        Map<String, Object> paramMap = getParamMap();
        // putAll runs after getParamMap, so a caller key that matches a base key wins.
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
