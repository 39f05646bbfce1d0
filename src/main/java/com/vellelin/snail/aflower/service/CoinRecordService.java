/*
 * Fetches the user's coin transaction records: the base parameters merged with the caller's fields
 * are posted, and the raw response string or failure message is forwarded unchanged to the
 * caller's callback, leaving all parsing to the caller.
 */
package com.vellelin.snail.aflower.service;

import android.content.Context;

import com.vellelin.snail.adp.service.BaseService;
import com.vellelin.snail.adp.utils.HttpUtil;
import com.vellelin.snail.adp.utils.NetworkCallBack;

import java.util.Map;

public class CoinRecordService extends BaseService {
    public CoinRecordService(Context mContext) {
        super(mContext);
    }

    private static final String path = "get/coin/record";

    /**
     * 获取用户金币流水记录
     */

    public void getCoinRecord(Map<String,Object> requestMap, final NetworkCallBack callBack){
        HttpUtil httpUtil = new HttpUtil();
        String url = getUrl("https://service.example/api/aflower/provider/get/coin/record");

        Map<String, Object> paramMap = getParamMap();
        // Because merging happens after getParamMap, any caller key that the base map also sets
        // replaces the base value.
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
