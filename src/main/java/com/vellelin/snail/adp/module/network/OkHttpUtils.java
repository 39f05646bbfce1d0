package com.vellelin.snail.adp.module.network;

import okhttp3.OkHttpClient;

/**
 * Keeps the one OkHttpClient the app builds in BaseApplication.
 */
public class OkHttpUtils {
    private static OkHttpClient client;

    public static void initClient(OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    public static OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }
}
