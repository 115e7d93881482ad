package com.nd.android.mycontact.inter;

import com.nd.smartcan.accountclient.core.OrgNode;

/**
 * Listener for organization node selection that gets the id, the name, the OrgNode and a flag.
 */
public interface OrgNodeSelectListener {
    void onNodeSelected(long orgId, String orgName, OrgNode selected, boolean b);

    /**
     * By default this forwards all four arguments unchanged to onNodeSelected, so implementers may
     * override only that method.
     */
    default void onNodeChecked(long orgId, String orgName, OrgNode selected, boolean b) {
        onNodeSelected(orgId, orgName, selected, b);
    }
}
