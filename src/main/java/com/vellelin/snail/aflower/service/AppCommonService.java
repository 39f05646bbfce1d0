/*
 * Reports a user action to the common backend by posting the base parameter map merged with the
 * caller's fields; the reply or failure message is only written to the log and never returned.
 */
package com.vellelin.snail.aflower.service;

import android.content.Context;
import android.util.Log;

import com.vellelin.snail.adp.service.BaseService;
import com.vellelin.snail.adp.utils.HttpUtil;
import com.vellelin.snail.adp.utils.NetworkCallBack;

import java.util.Map;

public class AppCommonService extends BaseService {
    public AppCommonService(Context mContext) {
        super(mContext);
    }

    private static final String path = "user/action";

    public void uploadUserAction(Map<String,Object> requestMap){

        HttpUtil httpUtil = new HttpUtil();
        String url = getUrl("https://service.example/api/app/common/user/action");

        Map<String, Object> paramMap = getParamMap();
        // Caller entries are put after the base parameters, so a key present in both ends up with
        // the caller's value.
        paramMap.putAll(requestMap);

        httpUtil.post(url, paramMap, new NetworkCallBack() {
            @Override
            public void onSuccess(String response) {
                Log.d(TAG, response);
            }

            @Override
            public void onFailure(String msg) {
                Log.d(TAG, msg);
            }
        });

    }

}
