/*
 * Supplies a group's display name as its group name, used by GroupCacheImpl to fill its name
 * cache; a null group yields null.
 */
package com.nd.module_im.contactCache.impl;

import com.nd.im.contactscache.DisplayNameProvider;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.Group;

public class GroupDisplayNameImpl implements DisplayNameProvider<Group> {
    public GroupDisplayNameImpl() {
        // Never runs; only references Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public CharSequence getDisplayName(Group contact) {
        return contact == null ? null : contact.getGroupName();
    }
}
