/*
 * Observable source for the select-contact screen: on subscription it loads contacts through the
 * activity's contact loader with an empty string and false, emits that one result, then completes.
 */
package com.nd.module_im.search_v2.activity;

import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.Subscriber;

class SelectContactSubscribe implements Observable.OnSubscribe<Object> {

    final SelectContactActivity activity;

    SelectContactSubscribe(SelectContactActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super Object> subscriber) {
        emitResult(subscriber);
    }

    public void emitResult(Subscriber<? super Object> subscriber) {
        // The load runs on the subscribing thread, and this method never calls onError itself.
        subscriber.onNext(activity.contactLoader.load(activity, "", false));
        subscriber.onCompleted();
    }
}
