/*
 * A one-shot Observable source that reads the item's group from local storage and emits its full
 * member list once, then completes. owner.groupId is read when a subscriber arrives, and the work
 * runs on whichever thread subscribes.
 */
package com.nd.module_im.group.setting.action;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupMember;

import rx.Observable;
import rx.Subscriber;

/**
 * Emits the members of the item's group as stored locally, then completes.
 */
class MemberListLoader implements Observable.OnSubscribe<List<GroupMember>> {
    final GroupMemberItem owner;

    MemberListLoader(GroupMemberItem owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super List<GroupMember>> subscriber) {
        try {
            Group group = _IMManager.instance.getMyGroups().getLocalGroupByGid(owner.groupId);
            // A group that is missing locally ends the stream with an IllegalStateException naming
            // the id, instead of emitting a null or empty list.
            if (group == null) {
                subscriber.onError(new IllegalStateException("group not found:" + owner.groupId));
                return;
            }
            subscriber.onNext(group.getMembersAllFromDb());
            subscriber.onCompleted();
        } catch (Exception e) {
            subscriber.onError(e);
        }
    }
}
