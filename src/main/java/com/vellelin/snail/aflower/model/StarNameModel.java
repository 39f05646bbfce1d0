package com.vellelin.snail.aflower.model;

/**
 * Star sign grid entry; icon is a drawable id set after loading.
 */
public class StarNameModel {
    private String star;
    private String name;
    private int icon;

    public String getStar() {
        return star;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }
}
