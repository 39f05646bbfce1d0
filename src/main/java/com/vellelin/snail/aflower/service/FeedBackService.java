/*
 * Sends user feedback to the common backend by posting the base parameters plus the caller's
 * fields, and forwards the raw result or failure message to the caller's callback.
 */
package com.vellelin.snail.aflower.service;

import android.content.Context;

import com.vellelin.snail.adp.service.BaseService;
import com.vellelin.snail.adp.utils.HttpUtil;
import com.vellelin.snail.adp.utils.NetworkCallBack;

import java.util.Map;

public class FeedBackService extends BaseService {
    public FeedBackService(Context mContext) {
        super(mContext);
    }

    /**
     * 发送反馈信息
     */
    public void sendFeedBackInfo(Map<String,Object> requestMap, final NetworkCallBack callBack){
        HttpUtil httpUtil = new HttpUtil();
        String url = getUrl("https://service.example/api/app/common/user/feedback");

        Map<String, Object> paramMap = getParamMap();
        // Merging after getParamMap lets caller entries replace base entries that share a key.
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
