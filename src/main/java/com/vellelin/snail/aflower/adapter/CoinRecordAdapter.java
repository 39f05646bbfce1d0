/*
 * Shows coin reward records as list rows, one item_coin_record row per record, with its time,
 * cause and reward amount.
 */
package com.vellelin.snail.aflower.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.vellelin.snail.adp.utils.DateUtil;
import com.vellelin.snail.aflower.R;
import com.vellelin.snail.aflower.model.CoinRecordModel;

import java.util.List;

public class CoinRecordAdapter extends BaseQuickAdapter<CoinRecordModel, BaseViewHolder> {
    public CoinRecordAdapter(List<CoinRecordModel> data) {
        super(R.layout.item_coin_record, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CoinRecordModel item) {
        // The creation time goes through DateUtil with a year-to-second, 24-hour pattern before it
        // is shown.
        helper.setText(R.id.item_record_time, DateUtil.parseDate(item.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
        helper.setText(R.id.item_record_op, item.getCause());
        // The amount is joined with a unit suffix, so a reward of 5 shows as 5 followed by that
        // suffix.
        helper.setText(R.id.item_record_num, item.getRewardNum()+"枚");
    }
}
