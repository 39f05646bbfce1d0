/*
 * Wraps the lookup answer's list of items, each pairing a name with its category as text; the list
 * is null if missing.
 */
package com.vellelin.snail.aflower.model;

import java.util.List;

/**
 * Trash category lookup result.
 */
public class TrashCateModel {
    private List<TrashCateItem> list;

    public List<TrashCateItem> getList() {
        return list;
    }

    public static class TrashCateItem {
        private String name;
        private String category;

        public String getName() {
            return name;
        }

        public String getCategory() {
            return category;
        }
    }
}
