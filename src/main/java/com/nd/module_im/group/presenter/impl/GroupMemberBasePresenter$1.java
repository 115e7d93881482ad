package com.nd.module_im.group.presenter.impl;

import com.nd.module_im.R;
import com.nd.module_im.group.error.ErrorMessageUtil;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.enumConst.GroupTag;

import rx.Subscriber;

/**
 * Subscriber for a group load: stores the group, roles and members on the presenter and passes
 * them to the view. Completion and error both clear mGetGroupMemberSub so another load can start.
 */
class GroupMemberBasePresenter$1 extends Subscriber<GroupMemberBasePresenter.GetGroupMemberResult> {
    final GroupMemberBasePresenter presenter;

    GroupMemberBasePresenter$1(GroupMemberBasePresenter presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void onCompleted() {
        presenter.mGetGroupMemberSub = null;
        presenter.mView.dismissProgressDialog();
    }

    public void onError(Throwable throwable) {
        presenter.mGetGroupMemberSub = null;
        presenter.mView.dismissProgressDialog();
        presenter.mView.toast(ErrorMessageUtil.getErrorMessage(throwable, R.string.im_chat_fetch_group_detail_failed));
    }

    public void onNext(GroupMemberBasePresenter.GetGroupMemberResult result) {
        presenter.mGroup = result.group;
        presenter.mRoleInfos = result.roleInfos;
        // Clearing and refilling keeps the presenter's list instance.
        presenter.mGroupMembers.clear();
        presenter.mGroupMembers.addAll(result.groupMembers);
        presenter.mView.setIsDepartMentGroup(presenter.mGroup.getTag() == GroupTag.DEPARTMENT.getValue());
        presenter.mView.getDataSuccess(presenter.mGroupMembers, presenter.mRoleInfos);
    }
}
