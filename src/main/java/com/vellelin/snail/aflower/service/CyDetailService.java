/*
 * Requests an idiom detail from the backend, posting the base parameters plus the caller's fields
 * and relaying the raw response or failure message to the caller's callback unchanged.
 */
package com.vellelin.snail.aflower.service;

import android.content.Context;

import com.vellelin.snail.adp.service.BaseService;
import com.vellelin.snail.adp.utils.HttpUtil;
import com.vellelin.snail.adp.utils.NetworkCallBack;

import java.util.Map;

/**
 * 成语详情服务
 */
public class CyDetailService extends BaseService {
    public CyDetailService(Context mContext) {
        super(mContext);
    }

    private static final String path = "cy/detail";

    public void getCyDetail(Map<String,Object> requestMap, final NetworkCallBack callBack){
        HttpUtil httpUtil = new HttpUtil();
        String url = getUrl("https://service.example/api/aflower/provider/cy/detail");

        Map<String, Object> paramMap = getParamMap();
        // putAll overwrites matching keys, so a caller can override any base parameter by
        // supplying the same key in requestMap.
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
