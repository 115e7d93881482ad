package com.nd.module_im.group.presenter.impl;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk.group.GroupMember;

import rx.Subscriber;

/**
 * Subscriber for a search. A null or empty result shows the no-result state. Completion and error
 * both clear mSearchGroupMemberSub.
 */
class GroupMemberBasePresenter$5 extends Subscriber<List<GroupMember>> {
    final GroupMemberBasePresenter presenter;

    GroupMemberBasePresenter$5(GroupMemberBasePresenter presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void onCompleted() {
        presenter.mSearchGroupMemberSub = null;
        presenter.mView.dismissProgressDialog();
    }

    public void onError(Throwable throwable) {
        presenter.mView.toast(throwable.getLocalizedMessage());
        presenter.mSearchGroupMemberSub = null;
        presenter.mView.dismissProgressDialog();
    }

    public void onNext(List<GroupMember> list) {
        if ((list != null) && (list.size() > 0)) {
            presenter.mView.getSearchResult(list);
            return;
        }
        presenter.mView.getNoResult();
    }
}
