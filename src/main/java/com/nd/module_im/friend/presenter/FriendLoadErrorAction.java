/*
 * Error handler of the friend pipeline: it prints the failure, passes it to the callback and
 * clears the loading flag. No success callback follows, so friends already collected are not
 * delivered.
 */
package com.nd.module_im.friend.presenter;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class FriendLoadErrorAction implements Action1<Throwable> {
    final FriendListPresenter presenter;

    FriendLoadErrorAction(FriendListPresenter presenter) {
        this.presenter = presenter;
        // never runs; keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Throwable e) {
        handleError(e);
    }

    public void handleError(Throwable e) {
        e.printStackTrace();
        presenter.callback.onLoadError(e);
        presenter.callback.onLoadingChanged(false);
    }
}
