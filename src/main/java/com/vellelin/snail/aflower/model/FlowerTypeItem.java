/*
 * Pairs one flower type's id with its name, both kept as text.
 */
package com.vellelin.snail.aflower.model;

public class FlowerTypeItem {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
