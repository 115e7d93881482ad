/*
 * Loads the locally stored group for owner.groupId and all of its members from the database when
 * subscribed. It emits them together as one Pair and then completes. A ResourceException from the
 * SDK goes to onError; other exceptions are not caught here.
 */
package com.nd.module_im.group.setting.action;

import android.support.v4.util.Pair;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.List;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupMember;
import rx.Observable;
import rx.Subscriber;

class LoadGroupPairTask implements Observable.OnSubscribe<Pair<Group, List<GroupMember>>> {

    final GroupMemberPresenter owner;

    LoadGroupPairTask(GroupMemberPresenter owner) {
        this.owner = owner;
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super Pair<Group, List<GroupMember>>> subscriber) {
        loadGroupAndMembers(subscriber);
    }

    public void loadGroupAndMembers(Subscriber<? super Pair<Group, List<GroupMember>>> subscriber) {
        try {
            Group localGroup = _IMManager.instance.getMyGroups().getLocalGroupByGid(owner.groupId);
            // The pair holds the group as first and its full member list, read from the database,
            // as second.
            subscriber.onNext(Pair.create(localGroup, localGroup.getMembersAllFromDb()));
            subscriber.onCompleted();
        } catch (ResourceException e) {
            e.printStackTrace();
            subscriber.onError(e);
        }
    }
}
