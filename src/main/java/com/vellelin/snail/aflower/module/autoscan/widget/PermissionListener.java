/*
 * Callback pair reporting whether a requested permission succeeded or failed.
 */
package com.vellelin.snail.aflower.module.autoscan.widget;

public interface PermissionListener {
    /**
     * 成功
     */
    void onSuccess();
    void onFail();
}
