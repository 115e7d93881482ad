/*
 * Completion handler of the friend pipeline: on the main thread it delivers the list the contacts
 * mapper filled, with sort names set, then clears the loading flag. It runs only if the pipeline
 * was not cancelled.
 */
package com.nd.module_im.friend.presenter;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

import rx.functions.Action0;

class FriendLoadCompleteAction implements Action0 {
    final FriendListPresenter presenter;
    final ArrayList loadedFriends;

    FriendLoadCompleteAction(FriendListPresenter presenter, ArrayList loadedFriends) {
        this.presenter = presenter;
        this.loadedFriends = loadedFriends;
        // never runs; keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call() {
        presenter.callback.onLoadSuccess(loadedFriends);
        presenter.callback.onLoadingChanged(false);
    }
}
