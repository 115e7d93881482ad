/*
 * Completion handler of GroupSettingPresenter.loadDetail: it hides the loading indicator and
 * clears the presenter's subscription field, which lets the next loadDetail call start a new load.
 */
package com.nd.module_im.group.setting.presenter;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action0;

/**
 * handle detail complete
 */
class DetailCompleteAction implements Action0 {

    final GroupSettingPresenter presenter;

    DetailCompleteAction(GroupSettingPresenter presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call() {
        presenter.view.hideLoading();
        presenter.subscription = null;
    }
}
