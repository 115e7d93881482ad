package com.nd.android.mycontact.model;

import com.nd.android.mycontact.node.TreeNode;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The contact tree: nodes by id in a hierarchy, shown as a flat list of the visible rows (roots,
 * and the children of expanded rows, depth first).
 */
public class OrgTree {

	private final List<TreeNode> roots = new ArrayList<>();
	private final Map<Long, TreeNode> nodesById = new HashMap<>();
	private final List<TreeNode> visible = new ArrayList<>();

	public OrgTree() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Fills the tree with nodes, in place of those it held (a reload gives the whole tree): a node
	 * whose parent is among them becomes its child, any other a root. Nodes above expandLevel are
	 * expanded, so expandLevel 0 shows the roots only.
	 */
	public void addNodes(List<? extends TreeNode> nodes, int expandLevel) {
		if (nodes == null) {
			return;
		}
		roots.clear();
		nodesById.clear();
		for (TreeNode node : nodes) {
			if (node != null) {
				nodesById.put(node.getId(), node);
			}
		}
		for (TreeNode node : nodes) {
			if (node == null) {
				continue;
			}
			TreeNode parent = node.getParentId() == node.getId() ? null : nodesById.get(node.getParentId());
			if (parent != null) {
				parent.addChild(node);
			} else {
				roots.add(node);
			}
		}
		for (TreeNode node : nodesById.values()) {
			if (node.getLevel() < expandLevel && !node.isLeaf()) {
				node.setExpanded(true);
			}
		}
		rebuild();
	}

	/** Adds child under parent (not shown until parent is expanded). */
	public void addChild(TreeNode parent, TreeNode child) {
		if (parent == null || child == null) {
			return;
		}
		nodesById.put(child.getId(), child);
		parent.addChild(child);
		rebuild();
	}

	/** Shows the children of node. */
	public void expandNode(TreeNode node) {
		if (node != null) {
			node.setExpanded(true);
			rebuild();
		}
	}

	/** Shows the children of node and of all its ancestors, so node's children become visible. */
	public void refreshNode(TreeNode node) {
		for (TreeNode n = node; n != null; n = n.getParent()) {
			n.setExpanded(true);
		}
		rebuild();
	}

	/**
	 * Expands or collapses the visible row at position; a row without children is left as it is,
	 * unless it is expandable (its children are not loaded yet): it opens, and shows them once added.
	 */
	public void toggle(int position) {
		TreeNode node = getNode(position);
		if (node != null && (!node.isLeaf() || node.isExpandable())) {
			node.setExpanded(!node.isExpanded());
			rebuild();
		}
	}

	public TreeNode findNode(long id) {
		return nodesById.get(id);
	}

	/** Node by id. */
	public TreeNode getNode(long id) {
		return nodesById.get(id);
	}

	/** Visible row at position, or null. */
	public TreeNode getNode(int position) {
		return position >= 0 && position < visible.size() ? visible.get(position) : null;
	}

	public TreeNode getItem(int position) {
		return getNode(position);
	}

	/** Position of node among the visible rows, -1 when hidden or absent. */
	public int indexOf(TreeNode node) {
		return visible.indexOf(node);
	}

	/** Number of visible rows. */
	public int getCount() {
		return visible.size();
	}

	public List<TreeNode> getRoots() {
		return roots;
	}

	private void rebuild() {
		visible.clear();
		for (TreeNode root : roots) {
			addVisible(root);
		}
	}

	private void addVisible(TreeNode node) {
		visible.add(node);
		if (node.isExpanded()) {
			for (TreeNode child : node.getChildren()) {
				addVisible(child);
			}
		}
	}
}
