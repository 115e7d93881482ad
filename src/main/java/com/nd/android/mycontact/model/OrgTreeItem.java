package com.nd.android.mycontact.model;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;

/**
 * A user row of a search result list.
 */
public class OrgTreeItem {
	public User user;

	public OrgTreeItem() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
