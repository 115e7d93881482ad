package com.nd.module_im.im.widget;

import com.nd.module_im.common.utils.CrashReportManager;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

/**
 * A failed row binding (summary, name, unread count, states) is reported; the row keeps what it shows.
 */
class ReportErrorAction implements Action1<Throwable> {
    final MessageItemViewHolder holder;

    ReportErrorAction(MessageItemViewHolder holder) {
        this.holder = holder;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Throwable throwable) {
        CrashReportManager.postException(throwable);
    }
}
