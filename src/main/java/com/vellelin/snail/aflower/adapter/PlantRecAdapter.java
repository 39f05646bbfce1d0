/*
 * Shows plant recognition results, each row with a name, a similarity score, a picture, a decoded
 * reference link and a description. The picture address is rebuilt from the last path segment of
 * the result's image URL. The picture and link views are shown or hidden per row. The adapter
 * starts with no data, so rows appear only once data is supplied.
 */
package com.vellelin.snail.aflower.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.vellelin.snail.aflower.R;
import com.vellelin.snail.aflower.model.PlantRecModel;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class PlantRecAdapter extends BaseQuickAdapter<PlantRecModel, BaseViewHolder> {

    private Context mContext;

    public PlantRecAdapter(Context context) {
        super(R.layout.item_plant_rec);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, PlantRecModel model) {
        helper.setText(R.id.item_plant_name, model.getName());
        helper.setText(R.id.item_plant_score, "相似度:" + model.getScore());
        if (!TextUtils.isEmpty(model.getImgUrl())) {
            // The last path segment of the image URL is the Baike image key
            String imgUrl = model.getImgUrl();
            // With no slash in the URL, lastIndexOf gives -1, so the whole string becomes the key;
            // for a/b/c123 the key is c123.
            String imgKey = imgUrl.substring(imgUrl.lastIndexOf("/") + 1);
            System.out.println("http://imgsrc.baidu.com/baike/pic/item/" + imgKey + ".jpg");
            Glide.with(mContext).load("http://imgsrc.baidu.com/baike/pic/item/" + imgKey + ".jpg").into((ImageView) helper.getView(R.id.item_plant_bk_img));
            // A recycled row may have hidden it for an earlier plant.
            helper.getView(R.id.item_plant_bk_img).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.item_plant_bk_img).setVisibility(View.GONE);
        }

        // The link is shown only when its decoded text is non-empty, and hidden otherwise so that
        // a recycled row drops an older link.
        if (!TextUtils.isEmpty(decodeUrl(model.getBaikeUrl()))) {
            helper.setText(R.id.item_plant_bk_url, decodeUrl(model.getBaikeUrl()));
            helper.getView(R.id.item_plant_bk_url).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.item_plant_bk_url).setVisibility(View.GONE);
        }

        helper.setText(R.id.item_plant_bk_des, model.getDescription());
    }

    /**
     * Percent-decodes a URL as UTF-8, so %2F becomes / and + becomes a space. The catch runs only
     * for an unsupported charset, which UTF-8 is not, and then the result is an empty string.
     */
    private String decodeUrl(String url) {
        try {
            return URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "";
    }
}
