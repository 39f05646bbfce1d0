/*
 * Holds only a constructor that hands the context to BaseService and adds no requests.
 */
package com.vellelin.snail.aflower.service;

import android.content.Context;

import com.vellelin.snail.adp.service.BaseService;

/**
 * 不请求任何后台服务的空 Service
 */
public class HomePageService extends BaseService {
    public HomePageService(Context mContext) {
        super(mContext);
    }
}
