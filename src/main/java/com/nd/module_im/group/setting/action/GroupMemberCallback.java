/*
 * Rx callback that receives a pair of a group and its member list and hands both halves to the
 * owning presenter, which shows them together.
 */
package com.nd.module_im.group.setting.action;

import android.support.v4.util.Pair;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupMember;

import rx.functions.Action1;

class GroupMemberCallback implements Action1<Pair<Group, List<GroupMember>>> {

    final GroupMemberPresenter owner;

    GroupMemberCallback(GroupMemberPresenter owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Pair<Group, List<GroupMember>> result) {
        handlePair(result);
    }

    public void handlePair(Pair<Group, List<GroupMember>> result) {
        // The pair's first element is the group and its second element is the member list; neither
        // is checked for null here.
        owner.showGroupAndMembers(result.first, result.second);
    }
}
