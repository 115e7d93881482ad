/*
 * Error callback for SearchPresenter.clearHistory that only prints the stack trace, so a failed
 * clear changes nothing in the view.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class PortalErrorHandler implements Action1<Throwable> {
    final SearchPresenter presenter;

    PortalErrorHandler(SearchPresenter presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Throwable throwable) {
        logError(throwable);
    }

    public void logError(Throwable throwable) {
        throwable.printStackTrace();
    }
}
