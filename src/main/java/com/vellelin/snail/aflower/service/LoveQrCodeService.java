/*
 * Asks the backend to generate a couple's pairing code: the base parameters plus the caller's
 * fields are posted, and the raw response or failure message goes unchanged to the caller's
 * callback.
 */
package com.vellelin.snail.aflower.service;

import android.content.Context;

import com.vellelin.snail.adp.service.BaseService;
import com.vellelin.snail.adp.utils.HttpUtil;
import com.vellelin.snail.adp.utils.NetworkCallBack;

import java.util.Map;

/**
 * 生成情侣配码
 */
public class LoveQrCodeService extends BaseService {
    public LoveQrCodeService(Context mContext) {
        super(mContext);
    }

    private static final String path = "create/love/qrcode";

    public void createQrCode(Map<String,Object> requestMap, final NetworkCallBack callBack){
        HttpUtil httpUtil = new HttpUtil();
        String url = getUrl("https://service.example/api/aflower/provider/create/love/qrcode");

        Map<String, Object> paramMap = getParamMap();
        // A caller field sharing a key with the base map replaces the base value, since putAll
        // runs second.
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
