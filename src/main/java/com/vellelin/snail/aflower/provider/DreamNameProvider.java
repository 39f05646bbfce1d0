/*
 * Binds the top-level rows of the dream list, showing each DreamParentModel's title, and expands
 * or collapses its children when the row is tapped.
 */
package com.vellelin.snail.aflower.provider;

import android.view.View;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.vellelin.snail.aflower.R;
import com.vellelin.snail.aflower.model.DreamParentModel;

import java.util.Objects;

//梦境的第一个节点展示
public class DreamNameProvider extends BaseNodeProvider {

    @Override
    public int getItemViewType() {
        // View type 1 picks this provider in the node adapter; the content rows use 2.
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_dream_name;
    }

    @Override
    public void convert(BaseViewHolder helper, BaseNode data) {
        DreamParentModel entity = (DreamParentModel) data;
        String title = entity.getTitle();
        helper.setText(R.id.item_dream_name, title);
    }

    @Override
    public void onClick(BaseViewHolder helper, View view, BaseNode data, int position) {
        // Throws if the provider is not attached to an adapter; otherwise it toggles the children
        // of the node at this position.
        Objects.requireNonNull(getAdapter()).expandOrCollapse(position);
    }
}
