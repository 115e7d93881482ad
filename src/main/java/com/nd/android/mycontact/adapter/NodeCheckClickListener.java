/*
 * Click handler for a department row's tri-state checkbox in the org tree; it reports the node and
 * the requested new checked flag to the hosting selection listener.
 */
package com.nd.android.mycontact.adapter;

import android.view.View;

import com.nd.android.mycontact.inter.IOnSelectUserListener;
import com.nd.android.mycontact.model.CheckState;
import com.nd.android.mycontact.node.TreeNode;

class NodeCheckClickListener implements View.OnClickListener {

	final TreeNodeAdapter adapter;
	final IOnSelectUserListener listener;
	final TreeNode node;
	final TreeNodeAdapter.TreeNodeViewHolder holder;

	NodeCheckClickListener(TreeNodeAdapter adapter,
			IOnSelectUserListener listener, TreeNode node,
			TreeNodeAdapter.TreeNodeViewHolder holder) {
		this.adapter = adapter;
		this.listener = listener;
		this.node = node;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		// Any state other than check, such as uncheck or soncheck, asks for checking, so a partly
		// checked department becomes fully checked. A checked one asks to be unchecked.
		listener.setNodeChecked(node, holder.checkBox.getState() != CheckState.check);
	}

}
