package com.vellelin.snail.aflower.model;

/**
 * Home function entry; icon is a key string such as "R.mipmap.icon_func_hl".
 */
public class FuncItem {
    private String name;
    private String icon;

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }
}
