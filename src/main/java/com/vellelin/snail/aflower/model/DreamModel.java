package com.vellelin.snail.aflower.model;

import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

/**
 * One dream explanation; shown as the leaf under a DreamParentModel.
 */
public class DreamModel extends BaseNode {
    private String name;
    private String content;

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    @Override
    public List<BaseNode> getChildNode() {
        return null;
    }
}
