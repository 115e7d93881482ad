package com.nd.module_im.group.presenter.impl;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

import rx.functions.Func1;

/**
 * Attaches the fetched role list to the result of the earlier steps and returns that same object,
 * so the group and members pass through unchanged.
 */
class GroupMemberBasePresenter$2$1
        implements Func1<List<RoleInfo>, GroupMemberBasePresenter.GetGroupMemberResult> {
    final GroupMemberBasePresenter$2 enclosing;
    final GroupMemberBasePresenter.GetGroupMemberResult result;

    GroupMemberBasePresenter$2$1(GroupMemberBasePresenter$2 enclosing, GroupMemberBasePresenter.GetGroupMemberResult result) {
        this.enclosing = enclosing;
        this.result = result;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public GroupMemberBasePresenter.GetGroupMemberResult call(List<RoleInfo> roleInfos) {
        result.roleInfos = roleInfos;
        return result;
    }
}
