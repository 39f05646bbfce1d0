/*
 * Shows a dish's cooking steps with ad rows mixed in. Type 1 rows bind the step text, a picture
 * loaded by Glide, and a step number that skips ad rows. Type 2 rows only have their ad container
 * emptied.
 */
package com.vellelin.snail.aflower.adapter;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.vellelin.snail.aflower.R;
import com.vellelin.snail.aflower.model.DishProcessMutiModel;

import java.util.List;

public class DishProcessAdapter extends BaseMultiItemQuickAdapter<DishProcessMutiModel, BaseViewHolder> {

    private final Context mContext;

    public DishProcessAdapter(Context context, List<DishProcessMutiModel> data) {
        super(data);
        addItemType(1, R.layout.dish_detail_process);
        addItemType(2, R.layout.item_dish_detail_ad);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, DishProcessMutiModel item) {
        if (helper.getItemViewType() == 1) {
            // Steps are counted from 1 up to this row; ad rows between them are not counted.
            int step = 0;
            // indexOf matches by equals and stops at the first hit, so the count runs up to this
            // item's first occurrence; for rows [step, ad, step] the third row gets 2. Each bind
            // scans from the top of the list, so the cost grows with the row's position.
            for (DishProcessMutiModel row : getData().subList(0, getData().indexOf(item) + 1)) {
                if (row.getItemType() == 1) step++;
            }
            helper.setText(R.id.process_steps, "步骤" + step);
            helper.setText(R.id.process_text, item.getDishProcess().getPcontent());
            Glide.with(mContext).load(item.getDishProcess().getPic()).into((ImageView) helper.getView(R.id.process_pic));
        }
        if (helper.getItemViewType() == 2) {
            FrameLayout layout = helper.getView(R.id.layout_feed_ad);
            // Clears any views left in a recycled ad container, and nothing is added back here.
            layout.removeAllViews();
        }
    }
}
