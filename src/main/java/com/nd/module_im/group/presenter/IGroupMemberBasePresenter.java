/*
 * Contract for the group member list. fresh loads members and roles for a group id, init starts
 * following changes, and a search returns matching members or getNoResult. cancelAll ends
 * outstanding work, and the View can be asked to close the screen.
 */
package com.nd.module_im.group.presenter;

import java.util.List;

import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

/**
 * 群成员列表,基础功能
 */
public interface IGroupMemberBasePresenter {

    /** Loads the group's members and roles. */
    void fresh(long gid);

    void searchGroupMember(String search);

    /** Starts following member and group changes. */
    void init();

    void cancelAll();

    interface View {
        void showProgressDialog();

        void dismissProgressDialog();

        void toast(String message);

        void getDataSuccess(List<GroupMember> members, List<RoleInfo> roleInfos);

        void getSearchResult(List<GroupMember> members);

        void getNoResult();

        void setIsDepartMentGroup(boolean isDepartmentGroup);

        void setRole();

        void finshActivity();
    }
}
