/*
 * Wraps a single city name string; null when the input lacks it.
 */
package com.vellelin.snail.aflower.model;

public class NumLimitedCity {
    private String cityname;

    public String getCityname() {
        return cityname;
    }
}
