/*
 * Error handler for the load-more pipeline: each throwable is passed straight to the presenter's
 * view through showError, with no logging or crash report along the way.
 */
package com.nd.module_im.search_v2.suggest;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class FallbackErrorConsumer implements Action1<Throwable> {
    final SearchPresenterImpl presenter;

    FallbackErrorConsumer(SearchPresenterImpl presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Throwable error) {
        reportError(error);
    }

    public void reportError(Throwable error) {
        presenter.view.showError(error);
    }
}
