/*
 * Binds the second-level rows of the dream list, so each DreamModel child node shows its content
 * text in one TextView.
 */
package com.vellelin.snail.aflower.provider;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.vellelin.snail.aflower.R;
import com.vellelin.snail.aflower.model.DreamModel;

//梦境的第二个节点展示
public class DreamContentProvider extends BaseNodeProvider {

    @Override
    public int getItemViewType() {
        // The node adapter sends items of view type 2 here, so this value must stay different from
        // the name row's 1.
        return 2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_dream_content;
    }

    @Override
    public void convert(BaseViewHolder helper, BaseNode data) {
        if (data == null) {
            return;
        }
        DreamModel model = (DreamModel) data;
        String title = model.getContent();
        helper.setText(R.id.item_dream_content, title);
    }
}
