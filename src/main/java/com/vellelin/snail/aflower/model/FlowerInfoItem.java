/*
 * Describes one flower with thirteen text fields, read through getters only. Because every field
 * is a String, Java serialization writes the whole entry without any custom code.
 */
package com.vellelin.snail.aflower.model;

import java.io.Serializable;

/**
 * Flower encyclopedia entry; passed to the detail screen as a Serializable extra.
 */
public class FlowerInfoItem implements Serializable {
    /**
     * There is no constructor or setter, so values arrive only through reflective parsing, and a
     * field missing from the input stays null.
     */
    private String flowerName;
    private String aliasName;
    private String flowerImg;
    private String intro;
    private String features;
    private String liveCondition;
    private String careTech;
    private String born;
    private String effect;
    private String illness;
    private String eat;
    private String flowerWord;
    private String grow;

    public String getFlowerName() {
        return flowerName;
    }

    public String getAliasName() {
        return aliasName;
    }

    public String getFlowerImg() {
        return flowerImg;
    }

    public String getIntro() {
        return intro;
    }

    public String getFeatures() {
        return features;
    }

    public String getLiveCondition() {
        return liveCondition;
    }

    public String getCareTech() {
        return careTech;
    }

    public String getBorn() {
        return born;
    }

    public String getEffect() {
        return effect;
    }

    public String getIllness() {
        return illness;
    }

    public String getEat() {
        return eat;
    }

    public String getFlowerWord() {
        return flowerWord;
    }

    public String getGrow() {
        return grow;
    }
}
