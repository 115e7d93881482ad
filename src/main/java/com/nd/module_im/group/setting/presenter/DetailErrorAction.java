/*
 * Error handler of GroupSettingPresenter.loadDetail.
 */
package com.nd.module_im.group.setting.presenter;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

/**
 * handle detail load
 */
class DetailErrorAction implements Action1<Throwable> {

    final GroupSettingPresenter presenter;

    DetailErrorAction(GroupSettingPresenter presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Throwable throwable) {
        handleError(throwable);
    }

    /**
     * Hides the loading indicator, prints the failure and clears the subscription field; without
     * that reset, the reentry guard in loadDetail would block every later load.
     */
    public void handleError(Throwable throwable) {
        presenter.view.hideLoading();
        throwable.printStackTrace();
        presenter.subscription = null;
    }
}
