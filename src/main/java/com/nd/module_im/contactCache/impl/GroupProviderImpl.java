/*
 * Resolves a group from its decimal id string by trying three SDK sources in turn, and serves
 * GroupCacheImpl on cache misses.
 */
package com.nd.module_im.contactCache.impl;

import android.support.annotation.NonNull;

import com.nd.im.contactscache.ContactProvider;
import com.nd.im.contactscache.exception.ContactProviderException;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupCacheManager;

public class GroupProviderImpl implements ContactProvider<Group> {
    public GroupProviderImpl() {
        // Never runs; only references Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @NonNull
    @Override
    public Group getContact(String key) throws ContactProviderException {
        Group group = null;
        // A non-numeric key such as "abc" makes Long.parseLong throw NumberFormatException, which
        // is unchecked and is not turned into ContactProviderException.
        long groupId = Long.parseLong(key);
        group = GroupCacheManager.getInstance().getGroupById(groupId);
        if (group == null) {
            // Reached only when GroupCacheManager had no group; the first non-null source wins.
            group = _IMManager.instance.getMyGroups().getLocalGroupByGid(groupId);
        }
        if (group == null) {
            group = _IMManager.instance.getMyGroups().getGroup(groupId);
        }
        // This method never returns null; every miss ends in this exception.
        if (group == null) {
            throw new ContactProviderException("get group is null");
        }
        return group;
    }
}
