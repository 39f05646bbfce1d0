/*
 * Read-only candidate parsed from a recognition answer; score is a double kept as received, with
 * no range or ordering applied here.
 */
package com.vellelin.snail.aflower.model;

/**
 * One plant recognition candidate with its similarity score and Baike info.
 */
public class PlantRecModel {
    private String name;
    private double score;
    private String imgUrl;
    private String baikeUrl;
    private String description;

    public String getName() {
        return name;
    }

    public double getScore() {
        return score;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getBaikeUrl() {
        return baikeUrl;
    }

    public String getDescription() {
        return description;
    }
}
