package com.nd.module_im.friend.presenter;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

/**
 * Error handler of loadFriendGroups on the main thread. It passes the real exception to
 * onGroupsLoaded, while the success path passes null.
 */
class LoadErrorAction implements Action1<Throwable> {
    final AbstractFriendGroupPresenter presenter;

    LoadErrorAction(AbstractFriendGroupPresenter presenter) {
        this.presenter = presenter;
        // never runs; keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Throwable t) {
        handleError(t);
    }

    public void handleError(Throwable t) {
        presenter.onGroupsLoaded(t);
    }
}
