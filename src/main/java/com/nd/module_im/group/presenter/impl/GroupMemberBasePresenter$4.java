package com.nd.module_im.group.presenter.impl;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.core.utils.NetWorkUtils;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupMember;

import rx.Observable;
import rx.Subscriber;

/**
 * Loads group gid and its stored members, trying the local group first and the network only when
 * it is absent. A missing group or an empty member list ends in onError instead of an empty
 * result.
 */
class GroupMemberBasePresenter$4
        implements Observable.OnSubscribe<GroupMemberBasePresenter.GetGroupMemberResult> {
    final GroupMemberBasePresenter presenter;
    final long gid;

    GroupMemberBasePresenter$4(GroupMemberBasePresenter presenter, long gid) {
        this.presenter = presenter;
        this.gid = gid;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super GroupMemberBasePresenter.GetGroupMemberResult> subscriber) {
        GroupMemberBasePresenter.GetGroupMemberResult result;
        try {
            result = new GroupMemberBasePresenter.GetGroupMemberResult();
            Group group = _IMManager.instance.getMyGroups().getLocalGroupByGid(gid);
            if (null == group) {
                group = _IMManager.instance.getMyGroups().getGroup(gid);
            }
            if (null == group) {
                subscriber.onError(new Exception());
                return;
            }
            result.group = group;
            // The member update runs only when the network is available; the members are read from
            // the database either way, after it.
            if (NetWorkUtils.isNetworkAvaiable(presenter.mContext)) {
                _IMManager.instance.getMyGroups().updateGroupMember(group.getGid());
            }
            List<GroupMember> groupMembers = group.getMembersAllFromDb();
            if (groupMembers.size() == 0) {
                subscriber.onError(new Exception());
                return;
            }
            result.groupMembers = groupMembers;
            subscriber.onNext(result);
            subscriber.onCompleted();
            return;
        } catch (Exception e) {
            e.printStackTrace();
            subscriber.onError(e);
        }
    }


}
