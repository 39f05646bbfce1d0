package com.vellelin.snail.aflower.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Row of the cooking steps list: type 1 is a step, type 2 an ad slot.
 */
public class DishProcessMutiModel implements MultiItemEntity {
    private int itemType;
    private DishListModel.DishItem.DishProcess dishProcess;

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setDishProcess(DishListModel.DishItem.DishProcess dishProcess) {
        this.dishProcess = dishProcess;
    }

    public DishListModel.DishItem.DishProcess getDishProcess() {
        return dishProcess;
    }
}
