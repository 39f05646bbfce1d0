/*
 * Reports a coin balance change to the backend as a fire-and-forget post: the caller supplies only
 * the change amount and a description, while the user id, device id and current coin count come
 * from LocalSpUtil and AppUtil.
 */
package com.vellelin.snail.aflower.service;

import android.content.Context;

import com.vellelin.snail.adp.module.LocalSpUtil;
import com.vellelin.snail.adp.service.BaseService;
import com.vellelin.snail.adp.utils.AppUtil;
import com.vellelin.snail.adp.utils.HttpUtil;
import com.vellelin.snail.adp.utils.NetworkCallBack;

import java.util.Map;

/**
 * 更新金币回传
 */
public class UpdateCoinService extends BaseService {
    public UpdateCoinService(Context mContext) {
        super(mContext);
    }

    private static final String path = "update/coin";

    /**
     * Both arguments are sent as strings exactly as given, with no validation.
     */
    public void updateCoinInfo(String changeNum, String detail){
        HttpUtil httpUtil = new HttpUtil();
        String url = getUrl("https://service.example/api/aflower/provider/update/coin");

        Map<String, Object> paramMap = getParamMap();
        paramMap.put("userId", LocalSpUtil.getUserId());
        paramMap.put("deviceId", AppUtil.getDeviceId(mContext));
        // coinNum is whatever LocalSpUtil holds at the moment of the call, so the order of the
        // local balance update and this call decides which total the server sees.
        paramMap.put("coinNum", LocalSpUtil.getGoldCoin());
        paramMap.put("changeNum", changeNum);
        paramMap.put("costDetail", detail);

        // 结果无需处理
        httpUtil.post(url, paramMap, new NetworkCallBack() {
            @Override
            public void onSuccess(String response) {

            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }
}
