/*
 * Shows sets of lottery numbers. Each row shows its red and blue balls, plus a copy label that
 * puts both onto the clipboard and then shows a toast.
 */
package com.vellelin.snail.aflower.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.vellelin.snail.adp.utils.AppUtil;
import com.vellelin.snail.adp.utils.ToastUtil;
import com.vellelin.snail.aflower.AFlowerApplication;
import com.vellelin.snail.aflower.R;
import com.vellelin.snail.aflower.model.LotteryItem;

import java.util.List;

public class LotteryAdapter extends BaseQuickAdapter<LotteryItem, BaseViewHolder> {
    public LotteryAdapter(List<LotteryItem> data) {
        super(R.layout.item_lottery_num, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LotteryItem model) {
        helper.setText(R.id.item_lottery_red, model.getRedBall());
        helper.setText(R.id.item_lottery_blue, model.getBlueBall());
        TextView copyText = helper.findView(R.id.item_lottery_copy);
        copyText.setText("复制号码");
        // The listener is set again on each bind and replaces the one from the row's earlier item,
        // so a tap copies the numbers the row shows now.
        copyText.setOnClickListener(v -> {
            // The copied text is the red balls, two spaces, then the blue balls; using the
            // application context keeps the listener from holding a screen.
            AppUtil.copyContentToClipboard(model.getRedBall()+"  "+model.getBlueBall(), AFlowerApplication.getInstance().getApplicationContext());
            ToastUtil.show(AFlowerApplication.getInstance().getApplicationContext(), "复制成功");
        });
    }
}
