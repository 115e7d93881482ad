package com.nd.module_im.group.presenter.impl;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.roles.GroupRoleManager;

import rx.Observable;
import rx.functions.Func1;

/**
 * Fetches the roles of group gid, passing the id as a decimal string, e.g. 42 -> "42", and merges
 * them into the result.
 */
class GroupMemberBasePresenter$2
        implements Func1<GroupMemberBasePresenter.GetGroupMemberResult, Observable<GroupMemberBasePresenter.GetGroupMemberResult>> {
    final GroupMemberBasePresenter presenter;
    final long gid;

    GroupMemberBasePresenter$2(GroupMemberBasePresenter presenter, long gid) {
        this.presenter = presenter;
        this.gid = gid;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Observable<GroupMemberBasePresenter.GetGroupMemberResult> call(GroupMemberBasePresenter.GetGroupMemberResult result) {
        return GroupRoleManager.INSTANCE.getGroupRolesObservable(presenter.mContext, "" + gid).map(new GroupMemberBasePresenter$2$1(this, result));
    }
}
