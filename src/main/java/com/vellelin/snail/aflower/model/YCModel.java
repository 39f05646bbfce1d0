/*
 * Holds one almanac day as fifteen strings with getters only, filled by reflective parsing and
 * left null for absent keys.
 */
package com.vellelin.snail.aflower.model;

/**
 * Yellow calendar (almanac) day; field names are the server's JSON keys.
 */
public class YCModel {
    /**
     * Each field name must match its key exactly, including sheng12 and jieqi24 with their digits,
     * or the value is never filled.
     */
    private String gongli;
    private String nongli;
    private String ganzhi;
    private String nayin;
    private String shengxiao;
    private String sheng12;
    private String zhiri;
    private String chongsha;
    private String tszf;
    private String pzbj;
    /**
     * yi and ji are single strings; any list inside them stays in its received text form rather
     * than being split here.
     */
    private String yi;
    private String ji;
    private String jsyq;
    private String jrhh;
    private String jieqi24;

    public String getGongli() {
        return gongli;
    }

    public String getNongli() {
        return nongli;
    }

    public String getGanzhi() {
        return ganzhi;
    }

    public String getNayin() {
        return nayin;
    }

    public String getShengxiao() {
        return shengxiao;
    }

    public String getSheng12() {
        return sheng12;
    }

    public String getZhiri() {
        return zhiri;
    }

    public String getChongsha() {
        return chongsha;
    }

    public String getTszf() {
        return tszf;
    }

    public String getPzbj() {
        return pzbj;
    }

    public String getYi() {
        return yi;
    }

    public String getJi() {
        return ji;
    }

    public String getJsyq() {
        return jsyq;
    }

    public String getJrhh() {
        return jrhh;
    }

    public String getJieqi24() {
        return jieqi24;
    }
}
