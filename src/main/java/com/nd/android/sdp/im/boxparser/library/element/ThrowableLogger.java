/*
 * Acts as an Rx error action that casts each received value to Throwable and prints its stack
 * trace.
 */
package com.nd.android.sdp.im.boxparser.library.element;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class ThrowableLogger implements Action1 {
    final ColElement element;

    ThrowableLogger(ColElement element) {
        this.element = element;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object o) {
        logError((Throwable)o);
    }

    public void logError(Throwable e){
        e.printStackTrace();
    }
}
