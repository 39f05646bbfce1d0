/*
 * Shows a dish list that mixes dish rows with ad slots, and each item's type picks a layout
 * registered in the constructor. Type 1 rows bind the dish's picture, name, servings, preparation
 * time and cooking time. Type 2 rows only have their ad container emptied. Items of any other type
 * have no layout registered here.
 */
package com.vellelin.snail.aflower.adapter;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.vellelin.snail.aflower.R;
import com.vellelin.snail.aflower.model.DishBookMutiModel;

import java.util.List;

public class DishMutiAdapter extends BaseMultiItemQuickAdapter<DishBookMutiModel, BaseViewHolder> {

    private final Context mContext;

    public DishMutiAdapter(Context context, List<DishBookMutiModel> data) {
        super(data);
        // These type numbers must match what DishBookMutiModel reports as its item type: 1 is a
        // dish row and 2 is an ad row.
        addItemType(1, R.layout.item_dish);
        addItemType(2, R.layout.item_feed_ad);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, DishBookMutiModel item) {
        if (helper.getItemViewType() == 1) {
            Glide.with(mContext).load(item.getDishItem().getDishUrl()).into((ImageView) helper.getView(R.id.item_dish_pic));
            helper.setText(R.id.item_dish_name, item.getDishItem().getName());
            helper.setText(R.id.item_eat_people, item.getDishItem().getPeoplenum());
            helper.setText(R.id.item_preparetime, item.getDishItem().getPreparetime());
            helper.setText(R.id.item_cookingtime, item.getDishItem().getCookingtime());
        }
        if (helper.getItemViewType() == 2) {
            FrameLayout layout = helper.getView(R.id.layout_feed_ad);
            // A recycled ad row may still hold views from an earlier bind, so the container is
            // cleared, and nothing is added back here.
            layout.removeAllViews();
        }
    }
}
