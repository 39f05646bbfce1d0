/*
 * Fetches a flower list by posting the base parameters plus the caller's fields to one endpoint,
 * and relays the raw result or failure to the caller's callback.
 */
package com.vellelin.snail.aflower.service;

import android.content.Context;

import com.vellelin.snail.adp.service.BaseService;
import com.vellelin.snail.adp.utils.HttpUtil;
import com.vellelin.snail.adp.utils.NetworkCallBack;

import java.util.Map;

public class FlowerBkService extends BaseService {
    /**
     * Holds a full URL rather than a relative path; it is still passed through getUrl before
     * posting.
     */
    private static final String path = "https://service.example/api/aflower/provider/get/flower/list";
    public FlowerBkService(Context mContext) {
        super(mContext);
    }

    public void getFlowerByType(Map<String,Object> requestMap, final NetworkCallBack callBack){
        HttpUtil httpUtil = new HttpUtil();

        Map<String, Object> paramMap = getParamMap();
        // Caller keys override matching base keys.
        paramMap.putAll(requestMap);

        httpUtil.post(getUrl(path), paramMap, new NetworkCallBack() {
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
