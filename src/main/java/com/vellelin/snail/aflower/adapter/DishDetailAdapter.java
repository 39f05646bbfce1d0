/*
 * Binds one dish's cooking steps to rows of the dish_detail_process layout: each row gets a label
 * built from its position, the step text, and a picture that Glide loads.
 */
package com.vellelin.snail.aflower.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.vellelin.snail.aflower.R;
import com.vellelin.snail.aflower.model.DishListModel;

import java.util.List;

public class DishDetailAdapter extends BaseQuickAdapter<DishListModel.DishItem.DishProcess, BaseViewHolder> {

    /**
     * Glide ties each image load to this context, which is set once in the constructor.
     */
    private final Context mContext;

    public DishDetailAdapter(Context context, List<DishListModel.DishItem.DishProcess> data) {
        super(R.layout.dish_detail_process, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, DishListModel.DishItem.DishProcess item) {
        // The number comes from the holder's adapter position, so it follows where the row sits in
        // the list rather than any field of the step.
        helper.setText(R.id.process_steps, "步骤" + helper.getAdapterPosition());
        helper.setText(R.id.process_text, item.getPcontent());
        Glide.with(mContext).load(item.getPic()).into((ImageView) helper.getView(R.id.process_pic));
    }
}
