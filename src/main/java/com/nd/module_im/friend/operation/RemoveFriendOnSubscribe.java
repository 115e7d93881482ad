/*
 * Calls the IM SDK's removeFriend for one user id as an Rx source, emitting its Boolean result or
 * passing the exception to onError. DeleteFriendHelper.deleteFriend subscribes it on an io thread,
 * which keeps the call off the UI thread.
 */
package com.nd.module_im.friend.operation;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk._IMManager;

import rx.Observable;
import rx.Subscriber;

final class RemoveFriendOnSubscribe implements Observable.OnSubscribe {
    final String userId;

    RemoveFriendOnSubscribe(String userId) {
        this.userId = userId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object o) {
        removeFriend((Subscriber<? super Boolean>) o);
    }

    public void removeFriend(Subscriber<? super Boolean> subscriber) {
        try {
            subscriber.onNext(_IMManager.instance.getMyFriends().removeFriend(userId));
        } catch (Exception e) {
            e.printStackTrace();
            subscriber.onError(e);
        } finally {
            subscriber.onCompleted();
        }
    }
}
