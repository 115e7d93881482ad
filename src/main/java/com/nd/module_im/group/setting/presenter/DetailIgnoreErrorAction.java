/*
 * Error handler for the refresh that GroupSettingPresenter.onDetailLoaded runs on pushed group
 * changes. It discards the throwable, so a failed refresh leaves the last detail on screen with no
 * message. Supplying it still matters, because subscribing with only an onNext handler makes
 * RxJava raise OnErrorNotImplementedException.
 */
package com.nd.module_im.group.setting.presenter;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

/**
 * ignore errors while reloading detail
 */
class DetailIgnoreErrorAction implements Action1<Throwable> {

    final GroupSettingPresenter presenter;

    DetailIgnoreErrorAction(GroupSettingPresenter presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Throwable throwable) {
        ignoreError(throwable);
    }

    public void ignoreError(Throwable throwable) {
    }
}
