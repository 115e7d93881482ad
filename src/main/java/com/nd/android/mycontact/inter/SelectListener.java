package com.nd.android.mycontact.inter;

import com.nd.smartcan.accountclient.core.Organization;

/**
 * Callback that takes a long selection type, a name and an Organization.
 */
public interface SelectListener {
    void onSelect(long selectType, String selectName, Organization selected);
}
