/*
 * Wraps an Action0 as an Rx OnSubscribe: each subscription runs the action on the subscribing
 * thread, then emits a single null item and completes.
 */
package com.nd.module_im.common.utils;

import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;

/**
 * Runs a defined action.
 */
final class ActionSubscribe implements Observable.OnSubscribe {
    final Action0 action;

    ActionSubscribe(Action0 action) {
        this.action = action;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object t) {
        runAction((Subscriber<? super Void>) t);
    }

    /**
     * onNext and onCompleted are reached only if action.call() returns normally, so subscribers
     * see the item only after the action's work is done.
     */
    public void runAction(Subscriber<? super Void> subscriber) {
        action.call();
        subscriber.onNext(null);
        subscriber.onCompleted();
    }
}
