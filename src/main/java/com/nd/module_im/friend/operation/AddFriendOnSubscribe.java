/*
 * Sends the friend request as an Rx source. The subscriber receives the Boolean that the IM SDK's
 * addFriend returns, or the thrown exception through onError. AddFriendHelper.addFriend subscribes
 * it on an io thread, which keeps the blocking call off the UI thread.
 */
package com.nd.module_im.friend.operation;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.contact.friend.model.FriendRequest;
import nd.sdp.android.im.sdk._IMManager;

import rx.Observable;
import rx.Subscriber;

final class AddFriendOnSubscribe implements Observable.OnSubscribe {
    final String uri;
    final String note;

    AddFriendOnSubscribe(String uri, String note) {
        this.uri = uri;
        this.note = note;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object o) {
        requestAddFriend((Subscriber<? super Boolean>) o);
    }

    public void requestAddFriend(Subscriber<? super Boolean> subscriber) {
        try {
            FriendRequest request = new FriendRequest();
            request.uri = uri;
            request.note = note;
            request.state = -1;
            subscriber.onNext(_IMManager.instance.getMyFriends().addFriend(request));
        } catch (Exception e) {
            e.printStackTrace();
            // On the error path, AddFriendSubscriber shows a toast and calls onFaild.
            subscriber.onError(e);
        } finally {
            subscriber.onCompleted();
        }
    }
}
