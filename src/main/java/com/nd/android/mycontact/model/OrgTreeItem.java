package com.nd.android.mycontact.model;

import com.nd.smartcan.accountclient.core.User;

/**
 * A user row of a search result list.
 */
public class OrgTreeItem {
    public User user;
}
