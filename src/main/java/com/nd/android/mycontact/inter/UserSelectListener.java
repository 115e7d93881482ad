package com.nd.android.mycontact.inter;

import com.nd.smartcan.accountclient.core.User;

/**
 * Callback that is invoked with the User object that was selected.
 */
public interface UserSelectListener {
    void onUserSelected(User user);
}
