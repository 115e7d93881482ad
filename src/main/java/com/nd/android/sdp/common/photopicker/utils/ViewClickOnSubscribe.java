/*
 * An Rx source that, on each subscription, installs a click listener on the view that feeds that
 * subscriber. A view keeps a single click listener, so a later subscription replaces the earlier
 * listener and only the newest subscriber receives clicks.
 */
package com.nd.android.sdp.common.photopicker.utils;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;
import rx.Observable;
import rx.Subscriber;

final class ViewClickOnSubscribe implements Observable.OnSubscribe<View> {
    final View view;

    ViewClickOnSubscribe(View view) {
        this.view = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super View> subscriber) {
        emitClicks(subscriber);
    }

    public void emitClicks(Subscriber<? super View> subscriber) {
        this.view.setOnClickListener(new ViewClickListener(this, subscriber));
    }
}
