/*
 * Side-effect step in SearchPresenter.loadPortal that binds the portal to the view. loadPortal
 * switches to the Android main thread just before this step because it touches the view.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import com.nd.sdp.android.common.search_widget.sdk.model.SearchPortal;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class PortalLoadedHandler implements Action1<SearchPortal> {
    final SearchPresenter presenter;

    PortalLoadedHandler(SearchPresenter presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(SearchPortal searchPortal) {
        onPortalLoaded(searchPortal);
    }

    public void onPortalLoaded(SearchPortal searchPortal) {
        // view is null until SearchPresenter.attachView has run, so the view must be attached
        // before loadPortal emits.
        presenter.view.bindPortal(searchPortal);
    }
}
