package com.vellelin.snail.aflower.model;

import com.chad.library.adapter.base.entity.JSectionEntity;

/**
 * Section entry of the home function grid, e.g. {"isHeader":true,"object":{"name":"..."}}.
 */
public class FuncModel extends JSectionEntity {
    private boolean isHeader;
    private FuncItem object;

    @Override
    public boolean isHeader() {
        return isHeader;
    }

    public FuncItem getObject() {
        return object;
    }
}
