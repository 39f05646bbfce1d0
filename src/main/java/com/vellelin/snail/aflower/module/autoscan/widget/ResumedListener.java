package com.vellelin.snail.aflower.module.autoscan.widget;

interface ResumedListener {
    /**
     * 一般操作都是当有 Activity 回到前台时，需要进行显示
     */
    void onResumed();
}
