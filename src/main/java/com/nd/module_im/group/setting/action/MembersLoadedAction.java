/*
 * Hands each member list from GroupMemberItem's load back to that item: the list is first stored
 * in its members field and then passed to showMembers, which rebuilds the avatar row. It runs on
 * the main thread because of the load's observeOn.
 */
package com.nd.module_im.group.setting.action;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk.group.GroupMember;
import rx.functions.Action1;

class MembersLoadedAction implements Action1<List<GroupMember>> {

    final GroupMemberItem owner;

    MembersLoadedAction(GroupMemberItem owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(List<GroupMember> groupMembers) {
        onMembersLoaded(groupMembers);
    }

    /**
     * on members loaded
     *
     * @param members member list
     */
    public void onMembersLoaded(List<GroupMember> members) {
        owner.members = members;
        owner.showMembers(members);
    }
}
