/*
 * Emits true when the local friend store already holds a record for the search item's uid, false
 * otherwise, then completes. FriendSearchClickListener runs it on an io thread, and
 * FollowCheckSubscriber uses the value to decide whether to start the add flow.
 */
package com.nd.module_im.friend.operation;

import com.nd.module_im.search_v2.item.PersonItem;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk._IMManager;

import rx.Observable;
import rx.Subscriber;

class LocalFriendOnSubscribe implements Observable.OnSubscribe {
    final AddFriendHelper.FriendSearchClickListener listener;
    final PersonItem item;

    LocalFriendOnSubscribe(AddFriendHelper.FriendSearchClickListener listener, PersonItem item) {
        this.listener = listener;
        this.item = item;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object o) {
        checkLocalFriend((Subscriber<? super Boolean>) o);
    }

    public void checkLocalFriend(Subscriber<? super Boolean> subscriber) {
        subscriber.onNext(_IMManager.instance.getMyFriends().getFriendLocal(item.getUid()) != null);
        subscriber.onCompleted();
    }
}
