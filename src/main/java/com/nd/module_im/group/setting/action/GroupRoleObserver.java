/*
 * Listener for group member changes that reacts only to role changes; each of the other callbacks
 * shown is a no-op. When a role change grants the owner role, it tells the owning panel who the
 * new owner is.
 */
package com.nd.module_im.group.setting.action;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.GroupMemberChangedObserverAdapter;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

class GroupRoleObserver extends GroupMemberChangedObserverAdapter {

    final GroupOwnerPanel owner;

    GroupRoleObserver(GroupOwnerPanel owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onAddGroupMember(long gid, List<GroupMember> members) { }

    @Override
    public void onGroupMemberInit(long gid, List<GroupMember> members) { }

    @Override
    public void onGroupMemberQuit(long gid, String fromId) { }

    @Override
    public void onGroupMemberRoleChange(long gid, List<String> fromId, RoleInfo roleInfo) {
        // Role changes that do not make someone owner are ignored.
        if (!roleInfo.isOwner()) return;
        // Only the first id in the list is passed on, so the list is expected to be non-empty. If
        // it holds several ids, the rest are not used.
        GroupOwnerPanel.updateOwner(owner, fromId.get(0));
    }

    @Override
    public void onRemoveGroupMember(long gid, List<String> fromId) { }
}
