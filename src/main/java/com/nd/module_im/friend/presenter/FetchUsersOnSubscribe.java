/*
 * Source for OrganizationUsersPresenter.loadUsers: on subscribe it runs fetchAllUsers on the
 * subscribing thread, emits the whole list once and completes.
 */
package com.nd.module_im.friend.presenter;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

class FetchUsersOnSubscribe implements Observable.OnSubscribe<List<User>> {
    final OrganizationUsersPresenter presenter;

    FetchUsersOnSubscribe(OrganizationUsersPresenter presenter) {
        this.presenter = presenter;
        // never runs; keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super List<User>> subscriber) {
        subscribe(subscriber);
    }

    public void subscribe(Subscriber<? super List<User>> subscriber) {
        try {
            subscriber.onNext(presenter.fetchAllUsers());
            subscriber.onCompleted();
        } catch (Exception e) {
            e.printStackTrace();
            subscriber.onError(e);
        }
    }
}
