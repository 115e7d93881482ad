/*
 * A tree row holding a User. It keeps TreeNode's isExpandable of false, so it shows no arrow. It
 * can only be toggled if children are added to it.
 */
package com.nd.android.mycontact.node;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;

/**
 * A user row of the tree.
 */
public class UserNode extends TreeNode {

    private User user;

    public UserNode() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setUser(User user) {
        this.user = user;
    }

    public User getUser() {
        return user;
    }
}
