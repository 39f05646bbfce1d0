package com.vellelin.snail.adp.utils;

import com.google.gson.Gson;
import com.vellelin.snail.adp.module.network.OkHttpUtils;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Posts a parameter map as a JSON body on the app's OkHttpClient.
 */
public class HttpUtil {
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    /**
     * The body of a successful answer goes to onSuccess; a failed call or an HTTP error status to
     * onFailure. Both run on OkHttp's thread.
     */
    public void post(String url, Map<String, Object> params, final NetworkCallBack callBack) {
        Request request = new Request.Builder()
                .url(url)
                .post(RequestBody.create(JSON, new Gson().toJson(params)))
                .build();
        OkHttpUtils.getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.onFailure("网络异常: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try (Response res = response) {
                    if (res.isSuccessful() && res.body() != null) {
                        callBack.onSuccess(res.body().string());
                    } else {
                        callBack.onFailure("网络异常: HTTP " + res.code());
                    }
                }
            }
        });
    }
}
