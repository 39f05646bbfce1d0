/*
 * Serves horoscope data from two sources: a list of star names read from the bundled asset
 * xingzuo_list.json and parsed locally, and a fortune request posted to the backend whose raw
 * result or failure goes unchanged to the caller's callback.
 */
package com.vellelin.snail.aflower.service;

import android.content.Context;

import com.vellelin.snail.adp.service.BaseService;
import com.vellelin.snail.adp.utils.AssetsUtil;
import com.vellelin.snail.adp.utils.HttpUtil;
import com.vellelin.snail.adp.utils.NetworkCallBack;
import com.vellelin.snail.adp.utils.ResParserUtil;
import com.vellelin.snail.aflower.AFlowerApplication;
import com.vellelin.snail.aflower.model.StarNameModel;

import java.util.List;
import java.util.Map;

/**
 * 用于星座运势服务, 提供从assets读取星座名称列表和封装请求
 *
 */

public class StarLuckyService extends BaseService {
    public StarLuckyService(Context mContext) {
        super(mContext);
    }
    private static final String path = "star/lucky";


    /**
     * Returns directly on the calling thread and reads through the application instance rather
     * than the constructor's context; its result for a missing or malformed file depends on
     * AssetsUtil and ResParserUtil.
     */
    public List<StarNameModel> getStarLuckyInfo(){
        String jsonStr = AssetsUtil.getFromAssets(AFlowerApplication.getInstance(), "xingzuo_list.json");
        // 解析
        return ResParserUtil.parseLocalJson(jsonStr, StarNameModel.class);
    }

    public void getStarLucky(Map<String,Object> requestMap, final NetworkCallBack callBack){
        HttpUtil httpUtil = new HttpUtil();
        String url = getUrl("https://service.example/api/aflower/provider/star/lucky");

        Map<String, Object> paramMap = getParamMap();
        // Caller keys override matching base keys.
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
