/*
 * Registers the device with the passport backend by posting the base parameters plus the caller's
 * fields, then relays the raw response or failure message to the caller's callback without
 * inspecting it.
 */
package com.vellelin.snail.aflower.service;

import android.content.Context;

import com.vellelin.snail.adp.service.BaseService;
import com.vellelin.snail.adp.utils.HttpUtil;
import com.vellelin.snail.adp.utils.NetworkCallBack;

import java.util.Map;

/**
 * 通行证接口，设备注册入口
 */

public class PassportService extends BaseService {

    public PassportService(Context mContext) {
        super(mContext);
    }

    /**
     * A full URL, which is still run through getUrl before the request is sent.
     */
    private static final String deviceRegisterPath = "https://service.example/api/passport/device/register";
    public void deviceRegister(Map<String,Object> requestMap, final NetworkCallBack callBack){
        HttpUtil httpUtil = new HttpUtil();
        String url = getUrl(deviceRegisterPath);

        Map<String, Object> paramMap = getParamMap();
        // Caller-supplied keys replace any matching base keys.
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
