/*
 * onNext handler of the friend pipeline; it receives the null that ContactNameResolver returns for
 * each group's batch and does nothing with it, as the list is delivered on completion.
 */
package com.nd.module_im.friend.presenter;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.friend.Friend;

import rx.functions.Action1;

class FriendLoadedAction implements Action1<Friend> {
    final FriendListPresenter presenter;

    FriendLoadedAction(FriendListPresenter presenter) {
        this.presenter = presenter;
        // never runs; keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void call(Friend friend) {
        handleFriend(friend);
    }

    public void handleFriend(Friend f) {
    }
}
