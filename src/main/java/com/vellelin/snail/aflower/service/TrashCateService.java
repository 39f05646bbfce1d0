/*
 * Looks up a trash category by posting the base parameters plus the caller's fields, and relays
 * the raw response or failure message to the caller's callback without parsing.
 */
package com.vellelin.snail.aflower.service;

import android.content.Context;

import com.vellelin.snail.adp.service.BaseService;
import com.vellelin.snail.adp.utils.HttpUtil;
import com.vellelin.snail.adp.utils.NetworkCallBack;

import java.util.Map;

public class TrashCateService extends BaseService {
    public TrashCateService(Context mContext) {
        super(mContext);
    }
    private static final String path = "trash/cate";

    public void getTrashCate(Map<String,Object> requestMap, final NetworkCallBack callBack){
        HttpUtil httpUtil = new HttpUtil();
        String url = getUrl("https://service.example/api/aflower/provider/trash/cate");

        Map<String, Object> paramMap = getParamMap();
        // Merging last means the caller's value is kept for any key the base map also holds.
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
