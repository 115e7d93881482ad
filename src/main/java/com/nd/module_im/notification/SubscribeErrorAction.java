package com.nd.module_im.notification;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class SubscribeErrorAction implements Action1<Throwable> {
    final NotificationHelper helper;
    final Context context;
    final rx.subscriptions.b_2 subscription;

    SubscribeErrorAction(NotificationHelper helper, Context context, rx.subscriptions.b_2 subscription) {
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
        helper.subscribeMessages(context, subscription);
    }
}
