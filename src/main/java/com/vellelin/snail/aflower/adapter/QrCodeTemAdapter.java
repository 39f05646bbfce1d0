/*
 * Shows one picture per row from a list of strings, each of which Glide loads as an image source.
 */
package com.vellelin.snail.aflower.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.vellelin.snail.aflower.R;

import java.util.List;

public class QrCodeTemAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private Context mContext;

    public QrCodeTemAdapter(Context context, List<String> data) {
        super(R.layout.item_qrcode_tem, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, String data) {
        // The whole string is the load source, and no other data is bound to the row.
        Glide.with(mContext).load(data).into((ImageView) helper.getView(R.id.item_qrcode_tem));
    }
}
