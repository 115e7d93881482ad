/*
 * Avatar click handler for UserListAdapter rows that opens the tapped user's home page through
 * AppFactory.
 */
package com.nd.android.mycontact.adapter;

import android.view.View;

import com.nd.android.mycontact.model.OrgTreeItem;
import com.nd.smartcan.appfactory.AppFactory;

class UserAvatarClickListener implements View.OnClickListener {

	final UserListAdapter adapter;
	final OrgTreeItem user;

	UserAvatarClickListener(UserListAdapter adapter, OrgTreeItem user) {
		this.adapter = adapter;
		this.user = user;
	}

	@Override
	public void onClick(View v) {
		// Uses the adapter's context and appends the captured item's user uid to the page URI.
		AppFactory.instance().goPage(adapter.context,
				"cmp://com.nd.social.me/me_HomePage?uid="+user.user.getUid());
	}

}
