package com.nd.module_im.group.presenter.impl;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk.group.GroupMember;

import rx.Observable;
import rx.Subscriber;

/**
 * Runs presenter.searchMember(search) on subscription and emits its result, which is null when
 * there are no members or no match.
 */
class GroupMemberBasePresenter$6
        implements Observable.OnSubscribe<List<GroupMember>> {
    final GroupMemberBasePresenter presenter;
    final String search;

    GroupMemberBasePresenter$6(GroupMemberBasePresenter presenter, String search) {
        this.presenter = presenter;
        this.search = search;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super List<GroupMember>> subscriber) {
        try {
            subscriber.onNext(presenter.searchMember(search));
            subscriber.onCompleted();
            return;
        } catch (Exception e) {
            e.printStackTrace();
            subscriber.onError(e);
            return;
        }
    }
}
