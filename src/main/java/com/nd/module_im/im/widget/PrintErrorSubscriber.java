package com.nd.module_im.im.widget;

import com.nd.module_im.common.utils.CrashReportManager;

import rx.functions.Action1;

/**
 * A failed row binding is reported; the row keeps what it shows.
 */
class PrintErrorSubscriber implements Action1<Throwable> {
    final MessageItemViewHolder holder;

    PrintErrorSubscriber(MessageItemViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void call(Throwable throwable) {
        CrashReportManager.postException(throwable);
    }
}
