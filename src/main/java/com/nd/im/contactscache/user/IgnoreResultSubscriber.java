/*
 * Subscriber for the fire-and-forget prefetch in BatchContactFetcher. Every callback is empty, so
 * values and completion are dropped. Because onError is overridden, an error also ends quietly
 * instead of being rethrown by RxJava.
 */
package com.nd.im.contactscache.user;

import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class IgnoreResultSubscriber extends Subscriber<Void> {
    final BatchContactFetcher owner;

    IgnoreResultSubscriber(BatchContactFetcher owner) {
        this.owner = owner;
        // Never runs; references Hack only
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable throwable) {
    }

    @Override
    public void onNext(Void aVoid) {
        ignoreResult(aVoid);
    }

    public void ignoreResult(Void aVoid) {
    }
}
