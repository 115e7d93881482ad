package com.nd.android.mycontact.tree;

import com.nd.android.mycontact.inter.IdTreeSource;
import com.nd.android.mycontact.node.TreeNode;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Collections;
import java.util.List;

/**
 * Walks an {@link OrgTree} by node or id, for check-state propagation.
 */
public class OrgTreeProvider implements IdTreeSource<TreeNode> {

    private final OrgTree tree;

    public OrgTreeProvider(OrgTree tree) {
        this.tree = tree;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public TreeNode getParent(TreeNode node) {
        return node == null ? null : node.getParent();
    }

    @Override
    public long getIdOf(TreeNode node) {
        return node.getId();
    }

    @Override
    public List<TreeNode> getChildrenById(long parentId) {
        TreeNode node = tree.findNode(parentId);
        return node == null ? Collections.<TreeNode>emptyList() : node.getChildren();
    }

    /**
     * The parent of the node with this id (null for a root): the check manager starts its walk up
     * the tree from there.
     */
    @Override
    public TreeNode getById(long id) {
        TreeNode node = tree.findNode(id);
        return node == null ? null : node.getParent();
    }

    @Override
    public List<TreeNode> getChildren(TreeNode node) {
        return node == null ? Collections.<TreeNode>emptyList() : node.getChildren();
    }
}
