/*
 * Shows waste-sorting results: each row has the item's name, its category, and a bin suggestion
 * that getPutAdvice derives from the category.
 */
package com.vellelin.snail.aflower.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.vellelin.snail.aflower.R;
import com.vellelin.snail.aflower.model.TrashCateModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TrashCateAdapter extends BaseQuickAdapter<TrashCateModel.TrashCateItem, BaseViewHolder> {
    public TrashCateAdapter(List<TrashCateModel.TrashCateItem> data) {
        super(R.layout.item_trash_cate, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TrashCateModel.TrashCateItem data) {
        helper.setText(R.id.item_trash_keyword, data.getName());
        helper.setText(R.id.item_trash_cate, data.getCategory());
        // The suggestion text is a fixed prefix followed by the bin label that getPutAdvice
        // returns.
        helper.setText(R.id.item_trash_put, "建议放置: "+getPutAdvice(data.getCategory()));
    }

    /**
     * Maps four category labels to bin labels; any other label, null included, falls back to the
     * same bin that 干垃圾 maps to. The map is rebuilt on every call.
     */
    private String getPutAdvice(String cate) {
        Map<String, String> cateAdvMap = new HashMap<>();
        cateAdvMap.put("可回收垃圾", "可回收垃圾分类箱");
        cateAdvMap.put("干垃圾", "其他垃圾分类箱");
        cateAdvMap.put("湿垃圾", "厨余垃圾分类箱");
        cateAdvMap.put("有害垃圾", "有害垃圾分类箱");
        String advice = cateAdvMap.get(cate);
        if (advice != null) {
            return cateAdvMap.get(cate);
        } else {
            return "其他垃圾分类箱";
        }
    }
}
