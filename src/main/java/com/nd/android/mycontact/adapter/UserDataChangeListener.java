/*
 * Bridges UserSelector selection changes to UserListAdapter by redrawing the whole list on every
 * change, whichever index changed.
 */
package com.nd.android.mycontact.adapter;

import com.nd.android.mycontact.util.UserSelector;

class UserDataChangeListener implements UserSelector.SelectionCallback {

	final UserListAdapter adapter;

	UserDataChangeListener(UserListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onSelectionChanged(long index, boolean selected) {
		adapter.notifyDataSetChanged();
	}

}
