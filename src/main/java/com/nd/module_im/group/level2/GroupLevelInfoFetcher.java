/*
 * flatMap step that turns each group into the observable of its current level info, which the
 * loader then maps to a text span.
 */
package com.nd.module_im.group.level2;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.level.db.GroupLevelInfo;

import rx.Observable;
import rx.functions.Func1;

class GroupLevelInfoFetcher implements Func1 {
    final GroupLevelLoader parent;

    GroupLevelInfoFetcher(GroupLevelLoader parent) {
        this.parent = parent;
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object call(Object o) {
        Group group = (Group) o;
        return getLevelInfo(group);
    }

    public Observable<GroupLevelInfo> getLevelInfo(Group group) {
        // Each emitted group starts a new level-info request. flatMap keeps earlier requests
        // subscribed, so their results can interleave.
        return group.getCurrentLevelInfo();
    }
}
