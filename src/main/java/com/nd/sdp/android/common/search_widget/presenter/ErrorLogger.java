/*
 * Rx error callback that only prints the throwable's stack trace, leaving the presenter and the
 * view untouched.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class ErrorLogger implements Action1<Throwable> {
    final BaseSearchPresenter presenter;

    ErrorLogger(BaseSearchPresenter presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Throwable throwable) {
        logError(throwable);
    }

    /**
     * Nothing is rethrown or shown to the user, so a failure is visible only in the log output.
     */
    public void logError(Throwable throwable) {
        throwable.printStackTrace();
    }
}
