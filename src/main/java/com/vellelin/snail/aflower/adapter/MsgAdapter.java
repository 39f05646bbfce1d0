/*
 * Shows notice messages, one item_notice_msg row per MsgModel, with the title, content and time
 * set as text.
 */
package com.vellelin.snail.aflower.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.vellelin.snail.aflower.R;
import com.vellelin.snail.aflower.model.MsgModel;

import java.util.List;

public class MsgAdapter extends BaseQuickAdapter<MsgModel, BaseViewHolder> {
    public MsgAdapter(List<MsgModel> data) {
        super(R.layout.item_notice_msg, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MsgModel item) {
        helper.setText(R.id.item_msg_title, item.getTitle());
        helper.setText(R.id.item_msg_content, item.getContent());
        // The time is shown exactly as the model gives it, with no formatting.
        helper.setText(R.id.item_msg_time, item.getTime());
    }
}
