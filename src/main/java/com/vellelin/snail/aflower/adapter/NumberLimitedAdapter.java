/*
 * Lists cities, one item_carnum_limited row per NumLimitedCity, and shows only the city name.
 */
package com.vellelin.snail.aflower.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.vellelin.snail.aflower.R;
import com.vellelin.snail.aflower.model.NumLimitedCity;

import java.util.List;

public class NumberLimitedAdapter extends BaseQuickAdapter<NumLimitedCity, BaseViewHolder> {
    public NumberLimitedAdapter(List<NumLimitedCity> data) {
        super(R.layout.item_carnum_limited, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NumLimitedCity item) {
        // No other field of the city is bound, and no click handling is set here.
        helper.setText(R.id.item_cityname, item.getCityname());
    }
}
