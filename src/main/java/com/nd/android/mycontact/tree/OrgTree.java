package com.nd.android.mycontact.tree;

import com.nd.sdp.imapp.fix.Hack;

/**
 * The contact tree as the tree screens hold it; the same model the presenters fill.
 */
public class OrgTree extends com.nd.android.mycontact.model.OrgTree {
    public OrgTree() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
