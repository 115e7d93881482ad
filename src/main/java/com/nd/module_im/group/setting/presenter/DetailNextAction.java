/*
 * onNext handler of the change-driven refresh started by GroupSettingPresenter.onDetailLoaded. It
 * shows each enriched map on the view. Unlike DetailLoadedAction it leaves the subscription field
 * alone, since that refresh is tracked in changeSubscriptions and not in that field.
 */
package com.nd.module_im.group.setting.presenter;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;

import rx.functions.Action1;

/**
 * handle detail load
 */
class DetailNextAction implements Action1<Map<String, Object>> {

    final GroupSettingPresenter presenter;

    DetailNextAction(GroupSettingPresenter presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Map<String, Object> detail) {
        handleNext(detail);
    }

    public void handleNext(Map<String, Object> detail) {
        presenter.view.showDetail(detail);
    }
}
