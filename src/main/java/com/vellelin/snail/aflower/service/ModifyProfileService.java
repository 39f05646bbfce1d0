/*
 * Changes the user's nickname by posting the base parameters plus the caller's fields; unlike a
 * plain pass-through, it parses the reply so that only a code of 200 reaches onSuccess. A reply
 * getResModel cannot turn into a model, or any other code, becomes onFailure instead.
 */
package com.vellelin.snail.aflower.service;

import android.content.Context;

import com.vellelin.snail.adp.base.BaseResponseModel;
import com.vellelin.snail.adp.service.BaseService;
import com.vellelin.snail.adp.utils.HttpUtil;
import com.vellelin.snail.adp.utils.NetworkCallBack;
import com.vellelin.snail.adp.utils.ResParserUtil;

import java.util.Map;

public class ModifyProfileService extends BaseService {
    public ModifyProfileService(Context mContext) {
        super(mContext);
    }

    private static final String modifyNickPath = "modify/nick";

    /**
     * 修改昵称
     */
    public void modifyNick(Map<String,Object> requestMap, final NetworkCallBack callBack){
        HttpUtil httpUtil = new HttpUtil();
        String url = getUrl("https://service.example/api/app/common/modify/nick");

        Map<String, Object> paramMap = getParamMap();
        paramMap.putAll(requestMap);

        httpUtil.post(url, paramMap, new NetworkCallBack() {
            @Override
            public void onSuccess(String response) {

                BaseResponseModel resModel = ResParserUtil.getResModel(response);
                // When getResModel returns null, the caller gets a fixed retry-later message
                // rather than the raw reply.
                if (resModel == null) {
                    callBack.onFailure("网络异常，请稍后重试");
                    return;
                }
                // 这里做了下拦截，非成功返回码按失败回调
                if (resModel.getCode() != 200) {
                    // For example, a reply with code 500 sends the server's msg to onFailure and
                    // the raw response is dropped.
                    callBack.onFailure(resModel.getMsg());
                    return;
                }

                // The caller receives the full raw response, not the parsed model, so it must
                // parse again if it needs fields.
                callBack.onSuccess(response);
            }

            @Override
            public void onFailure(String msg) {
                callBack.onFailure(msg);
            }
        });
    }
}
