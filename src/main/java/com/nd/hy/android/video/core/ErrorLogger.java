/*
 * Shared, stateless Rx error handler that sends each error it receives to ErrorReporter.log, so
 * one instance can serve every subscriber.
 */
package com.nd.hy.android.video.core;

import com.hy.nd.android.video.common.log.ErrorReporter;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

final class ErrorLogger implements Action1 {

    private static final ErrorLogger INSTANCE = new ErrorLogger();

    private ErrorLogger() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    /**
     * Items must be Throwable; anything else throws ClassCastException at the cast.
     */
    @Override
    public void call(Object throwable) {
        // 统一log栈处理
        ErrorReporter.log((Throwable) throwable);
    }
}
