/*
 * Drives a two-level expandable list: the constructor registers one provider per row kind, and
 * getItemType tells the node adapter which provider draws each flattened row.
 */
package com.vellelin.snail.aflower.adapter;

import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.vellelin.snail.aflower.model.DreamParentModel;
import com.vellelin.snail.aflower.provider.DreamContentProvider;
import com.vellelin.snail.aflower.provider.DreamNameProvider;

import java.util.List;

/**
 * Dream titles that expand to their text: DreamParentModel rows are type 1, their DreamModel
 * children type 2.
 */
public class DreamExpandAdapter extends BaseNodeAdapter {

    public DreamExpandAdapter() {
        super(null);
        addNodeProvider(new DreamNameProvider());
        addNodeProvider(new DreamContentProvider());
    }

    @Override
    protected int getItemType(List<? extends BaseNode> data, int position) {
        // Any node that is not a DreamParentModel, such as a DreamModel child, is reported as type
        // 2.
        return data.get(position) instanceof DreamParentModel ? 1 : 2;
    }
}
