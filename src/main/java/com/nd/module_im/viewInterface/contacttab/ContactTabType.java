package com.nd.module_im.viewInterface.contacttab;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Where contact tabs and title menus are shown.
 */
public enum ContactTabType {
    /** The recent-chats list. */
    RECENTLIST;

    ContactTabType() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
