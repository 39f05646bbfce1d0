package com.vellelin.snail.aflower.model;

import com.chad.library.adapter.base.entity.JSectionEntity;

/**
 * Section entry of the flower type grid, e.g. {"isHeader":true,"object":{"name":"..."}}.
 */
public class FlowerTypeModel extends JSectionEntity {
    private boolean isHeader;
    private FlowerTypeItem object;

    @Override
    public boolean isHeader() {
        return isHeader;
    }

    public FlowerTypeItem getObject() {
        return object;
    }
}
