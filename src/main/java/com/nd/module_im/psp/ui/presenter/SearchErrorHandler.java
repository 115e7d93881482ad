/*
 * Error action for the debounced search pipeline. Any throwable that reaches it is posted to
 * CrashReportManager and nothing is shown to the user. Under Rx rules the error also ends that
 * subscription to the subject.
 */
package com.nd.module_im.psp.ui.presenter;

import com.nd.module_im.common.utils.CrashReportManager;
import com.nd.sdp.imapp.fix.Hack;

class SearchErrorHandler implements rx.functions.Action1<Throwable> {

    final PspSearchPresenterImpl owner;

    SearchErrorHandler(PspSearchPresenterImpl owner) {
        this.owner = owner;
        // Never runs; keeps a reference to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Throwable throwable) {
        handleError(throwable);
    }

    public void handleError(Throwable throwable) {
        CrashReportManager.postException(throwable);
    }
}
