/*
 * Title row of the dream list that owns its explanation nodes; expand and collapse state comes
 * from BaseExpandNode.
 */
package com.vellelin.snail.aflower.model;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

/**
 * Expandable dream title row holding its explanation nodes.
 */
public class DreamParentModel extends BaseExpandNode {
    private final List<BaseNode> childNode;
    private final String title;

    public DreamParentModel(List<BaseNode> childNode, String title) {
        // The list is kept as passed, not copied, so later changes to it show up as this row's
        // children.
        this.childNode = childNode;
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public List<BaseNode> getChildNode() {
        return childNode;
    }
}
