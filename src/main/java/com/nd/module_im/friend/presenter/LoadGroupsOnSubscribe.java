/*
 * Source for loadFriendGroups: on subscribe it runs the presenter's background group load on the
 * subscribing thread and then signals completion.
 */
package com.nd.module_im.friend.presenter;

import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.Subscriber;

class LoadGroupsOnSubscribe implements Observable.OnSubscribe<Void> {
    final AbstractFriendGroupPresenter presenter;

    LoadGroupsOnSubscribe(AbstractFriendGroupPresenter presenter) {
        this.presenter = presenter;
        // never runs; keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super Void> subscriber) {
        subscribe(subscriber);
    }

    public void subscribe(rx.Subscriber<? super Void> subscriber) {
        this.presenter.loadGroupsInBackground(subscriber);
        // After onError the stream accepts no further signals; on success this ends the stream, so
        // loadSubscription becomes unsubscribed.
        subscriber.onCompleted();
    }
}
