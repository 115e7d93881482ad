/*
 * Subscriber that starts each received Intent with the stored context and skips nulls. Completion
 * and errors are ignored, so a failed intent build starts nothing. It matches the Intent item
 * emitted by ChatIntentAction.
 */
package com.nd.module_im.common.utils;

import android.content.Context;
import android.content.Intent;

import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

/**
 * Action to start the intent.
 */
final class IntentStarter extends Subscriber {
    final Context context;

    IntentStarter(Context context) {
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onNext(Object intent) {
        startIntent((Intent) intent);
    }

    @Override public void onCompleted() {

    }

    @Override public void onError(Throwable e) {

    }

    public void startIntent(Intent intent) {
        if (intent != null) {
            context.startActivity(intent);
        }
    }
}
