/*
 * Error handler for the debounced query stream in SearchPresenterImpl: each throwable it receives
 * is printed to standard error and posted through CrashReportManager, and the view is never told
 * about it.
 */
package com.nd.module_im.search_v2.suggest;

import com.nd.module_im.common.utils.CrashReportManager;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class ExceptionReporter implements Action1<Throwable> {
    final SearchPresenterImpl presenter;

    ExceptionReporter(SearchPresenterImpl presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Throwable e) {
        reportCrash(e);
    }

    public void reportCrash(Throwable e) {
        e.printStackTrace();
        CrashReportManager.postException(e);
    }
}
