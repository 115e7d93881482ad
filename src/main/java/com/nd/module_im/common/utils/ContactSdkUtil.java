package com.nd.module_im.common.utils;

import com.nd.sdp.imapp.fix.Hack;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;

/**
 * Lookups in the contact part of the IM SDK.
 */
public final class ContactSdkUtil {

    private ContactSdkUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** The group of this gid from the local group list, or null. */
    public static Group getGroupByGid(long gid) {
        return _IMManager.instance.getMyGroups().getLocalGroupByGid(gid);
    }
}
