package com.vellelin.snail.adp.utils;

/**
 * Result of a request. Both methods are called on the network thread, not the main thread.
 */
public interface NetworkCallBack {
    void onSuccess(String response);

    void onFailure(String msg);
}
