package com.nd.android.mycontact.node;

import com.nd.android.mycontact.R;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of the contact tree: its id, parent id and name, its place (parent, children, level) and
 * whether it is expanded. A plain node has no children of its own to load.
 */
public class TreeNode {

    private long id;
    private long parentId;
    private String name;
    private TreeNode parent;
    private final List<TreeNode> children = new ArrayList<>();
    private boolean expanded;

    /** Made through {@link NodeFactory}, then {@link #init}. */
    public TreeNode() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void init(long id, long parentId, String name) {
        this.id = id;
        this.parentId = parentId;
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public long getParentId() {
        return parentId;
    }

    public String getName() {
        return name;
    }

    public TreeNode getParent() {
        return parent;
    }

    void setParent(TreeNode parent) {
        this.parent = parent;
    }

    public List<TreeNode> getChildren() {
        return children;
    }

    /** Depth below the root rows (0). */
    public int getLevel() {
        return parent == null ? 0 : parent.getLevel() + 1;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    /** No child rows (yet). */
    public boolean isLeaf() {
        return children.isEmpty();
    }

    /** Children may be loaded and shown under this row. */
    public boolean isExpandable() {
        return false;
    }

    /** A section title row. */
    public boolean isHeader() {
        return false;
    }

    /** The row has no check box. */
    public boolean isUncheckable() {
        return false;
    }

    /** Organization the node belongs to; 0 when unknown. */
    public long getOrgId() {
        return 0;
    }

    /** Expand or collapse arrow; -1 for rows that do not expand. */
    public int getIcon() {
        if (!isExpandable()) {
            return -1;
        }
        return expanded ? R.drawable.tree_ex : R.drawable.tree_ec;
    }

    public int getIconRes() {
        return getIcon();
    }

    /**
     * Adds child at the end of this node's children; a child of the same kind and id as one
     * present (loaded again) is not added twice.
     */
    public void addChild(TreeNode child) {
        for (TreeNode c : children) {
            if (c == child || c.getClass() == child.getClass() && c.getId() == child.getId()) {
                return;
            }
        }
        child.setParent(this);
        children.add(child);
    }
}
