package com.nd.android.mycontact;

import android.content.Context;

import com.nd.android.mycontact.activity.OrgTreeActivity;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Opens the contact screens of this module.
 */
public class ContactNavigator {

    private static ContactNavigator sInstance;

    public ContactNavigator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static synchronized ContactNavigator getInstance() {
        if (sInstance == null) {
            sInstance = new ContactNavigator();
        }
        return sInstance;
    }

    /** The organization tree of the signed-in user. */
    public void openOrgTree(Context context) {
        OrgTreeActivity.start(context, 0);
    }

    /** The organization tree with the branch of nodeId open. */
    public void openOrgNode(Context context, long nodeId) {
        OrgTreeActivity.start(context, nodeId);
    }
}
