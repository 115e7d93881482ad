/*
 * Filter predicate for the change stream that keeps only events whose group id matches the
 * loader's gid, and drops null groups.
 */
package com.nd.module_im.group.level2;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.Group;

import rx.functions.Func1;

class GroupIdMatcher implements Func1 {
    final GroupLevelLoader parent;
    GroupIdMatcher(GroupLevelLoader parent) {
        this.parent = parent;
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object call(Object o) {
        Group group = (Group) o;
        return matchesGid(group);
    }

    public Boolean matchesGid(Group group) {
        // The gid string is parsed again for every event; a non-numeric gid throws
        // NumberFormatException.
        return group != null && group.getGid() == Long.parseLong(this.parent.gid);
    }
}
