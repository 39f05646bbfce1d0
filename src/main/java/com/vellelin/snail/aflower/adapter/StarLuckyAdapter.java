/*
 * Lists StarNameModel items, each row showing the item's icon and name.
 */
package com.vellelin.snail.aflower.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.vellelin.snail.aflower.R;
import com.vellelin.snail.aflower.model.StarNameModel;

import java.util.List;

public class StarLuckyAdapter extends BaseQuickAdapter<StarNameModel, BaseViewHolder> {
    public StarLuckyAdapter(List<StarNameModel> data) {
        super(R.layout.item_star_lucky, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StarNameModel item) {
        // getIcon goes straight to setImageResource, so it must hold a drawable resource id, not a
        // URL or a name.
        helper.setImageResource(R.id.item_star_icon, item.getIcon());
        helper.setText(R.id.item_star_name, item.getName());
    }
}
