/*
 * Lists flowers, one item_flower_info_list row per FlowerInfoItem. Glide loads the item's image
 * into the row, and the name, alias and introduction are set as text.
 */
package com.vellelin.snail.aflower.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.vellelin.snail.aflower.R;
import com.vellelin.snail.aflower.model.FlowerInfoItem;

import java.util.List;

public class FlowerListAdapter extends BaseQuickAdapter<FlowerInfoItem, BaseViewHolder> {

    /**
     * The context Glide uses for every image load, set once in the constructor.
     */
    private Context mContext;

    public FlowerListAdapter(Context context, List<FlowerInfoItem> data) {
        super(R.layout.item_flower_info_list, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, FlowerInfoItem item) {
        // When a new load starts into the same ImageView, Glide cancels the earlier one, so a
        // recycled row ends up with this item's picture.
        Glide.with(mContext).load(item.getFlowerImg()).into((ImageView) helper.getView(R.id.item_flower_pic));
        helper.setText(R.id.item_flower_name, item.getFlowerName());
        helper.setText(R.id.item_flower_alias_name, item.getAliasName());
        helper.setText(R.id.item_flower_intro, item.getIntro());
    }
}
