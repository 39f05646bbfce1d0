/*
 * Asks the backend to interpret a dream: the base parameters merged with the caller's fields are
 * posted, and the raw reply or failure message is relayed to the caller's callback, which does all
 * interpretation of the result.
 */
package com.vellelin.snail.aflower.service;

import android.content.Context;

import com.vellelin.snail.adp.service.BaseService;
import com.vellelin.snail.adp.utils.HttpUtil;
import com.vellelin.snail.adp.utils.NetworkCallBack;

import java.util.Map;

/**
 * 周公解梦服务
 */
public class DreamService extends BaseService {
    public DreamService(Context mContext) {
        super(mContext);
    }

    private static final String path = "zg/jm";


    public void getExplainDream(Map<String,Object> requestMap, final NetworkCallBack callBack){
        HttpUtil httpUtil = new HttpUtil();
        String url = getUrl("https://service.example/api/aflower/provider/zg/jm");

        Map<String, Object> paramMap = getParamMap();
        // A key in requestMap that also appears in the base map replaces the base value before
        // posting.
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
