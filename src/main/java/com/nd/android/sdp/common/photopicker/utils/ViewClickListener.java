/*
 * Bridges clicks into an Rx stream: each click passes the clicked view to onNext of the subscriber
 * given at construction, and nothing here calls onCompleted or onError.
 */
package com.nd.android.sdp.common.photopicker.utils;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;
import rx.Subscriber;

class ViewClickListener implements View.OnClickListener {
    final Subscriber subscriber;
    final ViewClickOnSubscribe parent;

    ViewClickListener(ViewClickOnSubscribe parent, Subscriber subscriber) {
        this.parent = parent;
        this.subscriber = subscriber;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        subscriber.onNext(v);
    }
}
