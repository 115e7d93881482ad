/*
 * Contract for granting or revoking admin rights and removing a member. Each call also takes the
 * list the screen shows, and the view hears back through toast and changeSuccess.
 */
package com.nd.module_im.group.presenter;

import java.util.List;

import nd.sdp.android.im.sdk.group.GroupMember;

/**
 * 群成员变更: admin rights and removal.
 */
public interface IGroupMemberChangePresenter {

    void revokeAdministration(GroupMember member, List<GroupMember> dataSource);

    void grantAdministration(GroupMember member, List<GroupMember> dataSource);

    void removeTheMemberOutOfGroup(GroupMember member, List<GroupMember> dataSource);

    void cancelAll();

    interface View {
        void toast(int resId);

        void changeSuccess();
    }
}
