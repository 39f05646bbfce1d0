/*
 * Carries one idiom entry as seven strings. With no constructor or setters, values can only come
 * from reflective JSON parsing, and any key the answer lacks leaves its getter returning null.
 */
package com.vellelin.snail.aflower.model;

/**
 * Idiom (chengyu) lookup result.
 */
public class CyModel {
    private String name;
    private String pronounce;
    private String content;
    private String antonym;
    private String thesaurus;
    private String comefrom;
    private String example;

    public String getName() {
        return name;
    }

    public String getPronounce() {
        return pronounce;
    }

    public String getContent() {
        return content;
    }

    public String getAntonym() {
        return antonym;
    }

    public String getThesaurus() {
        return thesaurus;
    }

    public String getComefrom() {
        return comefrom;
    }

    public String getExample() {
        return example;
    }
}
