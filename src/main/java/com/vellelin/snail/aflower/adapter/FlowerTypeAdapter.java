/*
 * Shows flower types as a sectioned list. Header rows use the sectionHeadResId layout and put the
 * name in flower_type_header. Other rows use the layoutResId layout and put the name in
 * flower_type_item_text. Both read the name from the model's wrapped object.
 */
package com.vellelin.snail.aflower.adapter;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.vellelin.snail.aflower.R;
import com.vellelin.snail.aflower.model.FlowerTypeModel;

import java.util.List;

public class FlowerTypeAdapter extends BaseSectionQuickAdapter<FlowerTypeModel, BaseViewHolder> {

    public FlowerTypeAdapter(int sectionHeadResId, int layoutResId, List<FlowerTypeModel> data) {
        super(sectionHeadResId, data);
        // The normal layout is set apart from the header layout given to super, and it must
        // contain flower_type_item_text, which convert uses.
        setNormalLayout(layoutResId);
        addChildClickViewIds();
    }

    @Override
    protected void convertHeader(BaseViewHolder helper, FlowerTypeModel item) {
        helper.setText(R.id.flower_type_header, item.getObject().getName());
    }

    @Override
    protected void convert(BaseViewHolder helper, FlowerTypeModel item) {
        helper.setText(R.id.flower_type_item_text, item.getObject().getName());
    }
}
