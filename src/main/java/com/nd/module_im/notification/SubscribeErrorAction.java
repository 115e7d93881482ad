/*
 * Handles an error that ends the notification stream. It prints the stack trace and subscribes a
 * new pipeline into the same CompositeSubscription, so notifications keep working after a failure.
 */
package com.nd.module_im.notification;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

class SubscribeErrorAction implements Action1<Throwable> {
    final NotificationHelper helper;
    final Context context;
    final CompositeSubscription subscription;

    SubscribeErrorAction(NotificationHelper helper, Context context, CompositeSubscription subscription) {
        this.helper = helper;
        this.context = context;
        this.subscription = subscription;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Throwable throwable) {
        handleError(throwable);
    }

    public void handleError(Throwable throwable) {
        throwable.printStackTrace();
        // Because the container is the same, stop still unsubscribes the new pipeline; if stop
        // already ran, CompositeSubscription unsubscribes the added pipeline at once.
        helper.subscribeMessages(context, subscription);
    }
}
