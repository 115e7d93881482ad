package com.nd.module_im.friend.presenter;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

/**
 * Success handler of loadFriendGroups on the main thread. It hands a null error to onGroupsLoaded,
 * which subclasses use to build the result.
 */
class ReloadSuccessAction implements Action1<Void> {
    final AbstractFriendGroupPresenter presenter;

    ReloadSuccessAction(AbstractFriendGroupPresenter presenter) {
        this.presenter = presenter;
        // never runs; keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Void aVoid) {
        onReloaded(aVoid);
    }

    /**
     * This method is executed after the reload; its only purpose is to hand the finished load to
     * onGroupsLoaded.
     *
     * @param aVoid The result of the loading (null).
     */
    public void onReloaded(Void aVoid) {
        presenter.onGroupsLoaded(null);
    }
}
