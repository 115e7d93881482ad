package com.nd.android.mycontact.inter;

/**
 * Callback that receives the id and name of a chosen organization entry.
 */
public interface NameSelectCallback {
    void onNameSelected(long orgId, String orgName);
}
