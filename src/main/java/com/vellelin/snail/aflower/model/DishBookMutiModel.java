package com.vellelin.snail.aflower.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Row of the dish list: type 1 is a dish, type 2 an ad slot.
 */
public class DishBookMutiModel implements MultiItemEntity {
    private int itemType;
    private DishListModel.DishItem dishItem;

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setDishItem(DishListModel.DishItem dishItem) {
        this.dishItem = dishItem;
    }

    public DishListModel.DishItem getDishItem() {
        return dishItem;
    }
}
