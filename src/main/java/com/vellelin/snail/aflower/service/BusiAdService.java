/*
 * Fetches the business ad switch by posting the base parameters plus the caller's fields, then
 * hands the raw response or failure message straight to the caller's callback without parsing it.
 */
package com.vellelin.snail.aflower.service;

import android.content.Context;

import com.vellelin.snail.adp.service.BaseService;
import com.vellelin.snail.adp.utils.HttpUtil;
import com.vellelin.snail.adp.utils.NetworkCallBack;

import java.util.Map;

/**
 * 业务广告开关服务
 */
public class BusiAdService extends BaseService {
    public BusiAdService(Context mContext) {
        super(mContext);
    }

    private static final String path = "busi/ad";


    /**
     * callBack must be non-null, since it is invoked on both outcomes.
     */
    public void getBusiAdSwitch(Map<String,Object> requestMap, final NetworkCallBack callBack){
        HttpUtil httpUtil = new HttpUtil();
        String url = getUrl("https://service.example/api/thirdparty/busi/ad");

        Map<String, Object> paramMap = getParamMap();
        // On a duplicate key the caller's value replaces the base one, because putAll runs after
        // getParamMap.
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
