/*
 * Callbacks telling the floating window to hide or show as the app changes state.
 */
package com.vellelin.snail.aflower.module.autoscan.widget;

interface LifecycleListener {
    /**
     * 应用内隐藏悬浮窗
     */
    void onHide();
    /**
     * 应用内显示悬浮窗
     */
    void onShow();
    /**
     * 应用外返回应用时显示的悬浮窗
     */
    void onBackToDesktop();
}
