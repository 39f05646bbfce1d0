/*
 * Fetches a traditional almanac entry by posting the base parameters plus the caller's fields, and
 * hands the raw response or failure message unchanged to the caller's callback.
 */
package com.vellelin.snail.aflower.service;

import android.content.Context;

import com.vellelin.snail.adp.service.BaseService;
import com.vellelin.snail.adp.utils.HttpUtil;
import com.vellelin.snail.adp.utils.NetworkCallBack;

import java.util.Map;

public class YellowCalenderService extends BaseService {
    public YellowCalenderService(Context mContext) {
        super(mContext);
    }
    private static final String path = "yc/detail";

    public void getYellowCalender(Map<String,Object> requestMap, final NetworkCallBack callBack){
        HttpUtil httpUtil = new HttpUtil();
        String url = getUrl("https://service.example/api/aflower/provider/yc/detail");

        Map<String, Object> paramMap = getParamMap();
        // Caller fields are merged last, so they override base parameters with the same key.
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
