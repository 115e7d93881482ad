/*
 * onNext handler of GroupSettingPresenter.loadDetail: passes the enriched detail map to the view.
 */
package com.nd.module_im.group.setting.presenter;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;

import rx.functions.Action1;

/**
 * handle detail load
 */
class DetailLoadedAction implements Action1<Map<String, Object>> {

    final GroupSettingPresenter presenter;

    DetailLoadedAction(GroupSettingPresenter presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Map<String, Object> detail) {
        handleDetail(detail);
    }

    /**
     * The subscription field is cleared as soon as the map arrives, so a loadDetail call made
     * before completion can already start another load.
     */
    public void handleDetail(Map<String, Object> detail) {
        presenter.view.showDetail(detail);
        presenter.subscription = null;
    }
}
