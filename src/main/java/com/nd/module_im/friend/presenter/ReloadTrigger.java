/*
 * Subscriber of the throttled reload subject: each event that survives the throttle calls
 * loadFriendGroups on the main thread, which ignores it while a load is still running.
 */
package com.nd.module_im.friend.presenter;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class ReloadTrigger implements Action1<Object> {
    final AbstractFriendGroupPresenter presenter;

    ReloadTrigger(AbstractFriendGroupPresenter presenter) {
        this.presenter = presenter;
        // never runs; keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object o) {
        presenter.loadFriendGroups();
    }
}
