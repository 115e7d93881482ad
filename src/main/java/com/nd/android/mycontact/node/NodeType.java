/*
 * Kinds of tree node; NodeFactory maps each constant to a node class.
 */
package com.nd.android.mycontact.node;

import com.nd.sdp.imapp.fix.Hack;

public enum  NodeType {
    User,
    Depart,
    Org,
    Default;

    NodeType() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
