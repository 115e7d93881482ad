/*
 * Serves as the error handler of a frame's drawable load; it prints the throwable's stack trace
 * and does nothing else.
 */
package com.nd.module_im.im.widget;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class ErrorLogger implements Action1 {
    final FrameAnimationController.FrameRunnable frameRunnable;

    ErrorLogger(FrameAnimationController.FrameRunnable frameRunnable) {
        this.frameRunnable = frameRunnable;
    }

    {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object value) {
        Throwable throwable = (Throwable) value;
        logError(throwable);
    }

    public void logError(Throwable throwable) {
        throwable.printStackTrace();
    }
}
