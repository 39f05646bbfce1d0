package com.vellelin.snail.adp.service;

import android.content.Context;

import com.vellelin.snail.adp.module.LocalSpUtil;
import com.vellelin.snail.adp.utils.AppUtil;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;

/**
 * Base of every service: the parameters each request carries and the address it goes to.
 */
public class BaseService {
    /**
     * System property that points the services at another server, e.g. "http://127.0.0.1:4567".
     * Unset, every address stays as written.
     */
    public static final String SERVER_SETTING = "aflower.server";

    protected final String TAG = getClass().getSimpleName();
    protected Context mContext;

    public BaseService(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Replaces the scheme and host of the address with the server setting when it is set.
     */
    protected String getUrl(String url) {
        String server = System.getProperty(SERVER_SETTING);
        if (server == null || server.isEmpty()) {
            return url;
        }
        URI uri = URI.create(url);
        return server + uri.getRawPath() + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery());
    }

    /**
     * A new map of the fields every request carries; callers add their own to it.
     */
    protected Map<String, Object> getParamMap() {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("deviceId", AppUtil.getDeviceId(mContext));
        paramMap.put("pkgName", AppUtil.getPackageName(mContext));
        paramMap.put("verCode", AppUtil.getAppVersionCode(mContext));
        paramMap.put("channel", "104");
        paramMap.put("userId", LocalSpUtil.getUserId());
        paramMap.put("os", "android");
        return paramMap;
    }
}
