/*
 * Opens the profile page of the user shown in an org-tree row when its avatar is tapped, using
 * AppFactory page navigation.
 */
package com.nd.android.mycontact.adapter;

import android.content.Context;
import android.view.View;

import com.nd.android.mycontact.node.TreeNode;
import com.nd.smartcan.appfactory.AppFactory;

class TreeUserAvatarClickListener implements View.OnClickListener {

	final TreeNodeAdapter adapter;
	final Context context;
	final TreeNode node;

	TreeUserAvatarClickListener(TreeNodeAdapter adapter, Context context,
			TreeNode node) {
		this.adapter = adapter;
		this.context = context;
		this.node = node;
	}

	@Override
	public void onClick(View v) {
		// The node's id is appended as the uid query parameter of the page URI.
		AppFactory.instance().goPage(context,
				"cmp://com.nd.social.me/me_HomePage?uid=" + node.getId());
	}

}
