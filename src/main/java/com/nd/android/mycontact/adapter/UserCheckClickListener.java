/*
 * Checkbox click handler for user rows in the org tree that reports the captured user to the
 * hosting selection listener.
 */
package com.nd.android.mycontact.adapter;

import android.view.View;

import com.nd.android.mycontact.inter.IOnSelectUserListener;
import com.nd.smartcan.accountclient.core.User;

class UserCheckClickListener implements View.OnClickListener{

	final TreeNodeAdapter adapter;
	final IOnSelectUserListener listener;
	final User user;
	UserCheckClickListener(TreeNodeAdapter adapter
			, IOnSelectUserListener listener, User user){
		this.adapter=adapter;
		this.listener=listener;
		this.user=user;
	}
	@Override
	public void onClick(View v) {
		// The checkbox state is not read here, so the listener alone decides whether the tap
		// selects or deselects.
		listener.onUserSelected(user);
	}

}
