package com.nd.android.mycontact.inter;

import com.nd.smartcan.accountclient.core.Organization;

/**
 * Callback that receives an organization's id, its name and its Organization object.
 */
public interface OrgSelectCallback {
    void onOrgSelected(long orgId, String orgName, Organization selected);
}
