/*
 * A dialog dismiss listener that cancels the RxJava subscription given at construction, so the
 * work started for the dialog stops delivering once the dialog goes away.
 */
package com.nd.module_im.im.util;

import android.content.DialogInterface;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscription;

/**
 * The summary rendering stops when the forward dialog closes.
 */
class UnsubscribeOnDismiss implements DialogInterface.OnDismissListener {
    final MultiForwardPreviewAction action;
    final Subscription subscription;

    UnsubscribeOnDismiss(MultiForwardPreviewAction action, Subscription subscription) {
        this.action = action;
        this.subscription = subscription;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Null and already-cancelled subscriptions are skipped, so repeated dismiss callbacks do
        // no harm.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
