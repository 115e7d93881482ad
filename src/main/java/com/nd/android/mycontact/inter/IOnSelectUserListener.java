/*
 * Callback contract a selection tree asks whether a user id can be selected or is selected and
 * which NodeState a node shows. It is also told when a node is checked or a user is picked.
 */
package com.nd.android.mycontact.inter;

import com.nd.android.mycontact.node.TreeNode;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;

public interface IOnSelectUserListener {
	boolean isSelectable(String userId);

	boolean isSelected(String userId);

	NodeState getNodeState(TreeNode node);

	/**
	 * 设置节点状态
	 * @param currNode
	 * @param checked
	 */
	void setNodeChecked(TreeNode currNode,boolean checked);

	/**
	 * 监听用户的选择
	 * @param user
	 */
	void onUserSelected(User user);

	enum NodeState{
		disable,
		gone,
		check,
		soncheck,
		uncheck;

		NodeState() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}
}
