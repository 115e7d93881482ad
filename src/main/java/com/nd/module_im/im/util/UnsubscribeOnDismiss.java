package com.nd.module_im.im.util;

import android.content.DialogInterface;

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
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
