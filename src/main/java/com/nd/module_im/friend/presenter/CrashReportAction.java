/*
 * Error handler of the group reload pipeline in AbstractFriendGroupPresenter; it forwards the
 * throwable to CrashReportManager.postException and does nothing more.
 */
package com.nd.module_im.friend.presenter;

import com.nd.module_im.common.utils.CrashReportManager;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class CrashReportAction implements Action1<Throwable> {
    final AbstractFriendGroupPresenter presenter;

    CrashReportAction(AbstractFriendGroupPresenter presenter) {
        this.presenter = presenter;
        // never runs; keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Throwable throwable) {
        report(throwable);
    }

    public void report(Throwable throwable) {
        CrashReportManager.postException(throwable);
    }
}
