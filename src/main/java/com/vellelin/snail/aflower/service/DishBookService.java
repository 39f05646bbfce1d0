/*
 * Posts a dish lookup to the dish search endpoint with the base parameters plus the caller's
 * fields, then passes the unparsed response or the failure message straight to the caller's
 * callback.
 */
package com.vellelin.snail.aflower.service;

import android.content.Context;

import com.vellelin.snail.adp.service.BaseService;
import com.vellelin.snail.adp.utils.HttpUtil;
import com.vellelin.snail.adp.utils.NetworkCallBack;

import java.util.Map;

public class DishBookService extends BaseService {
    public DishBookService(Context mContext) {
        super(mContext);
    }
    private static final String path = "dish/search";


    public void getDishDetail(Map<String,Object> requestMap, final NetworkCallBack callBack){
        HttpUtil httpUtil = new HttpUtil();
        String url = getUrl("https://service.example/api/aflower/provider/dish/search");

        Map<String, Object> paramMap = getParamMap();
        // Caller fields go in last, so on a shared key the caller's value is the one sent.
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
