package com.nd.hy.android.hermes.frame.action;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Global settings of action handling: the exception interceptor applied to every failed action.
 */
public final class ActionConfig {

    private static volatile ExceptionInterceptor exceptionHandler;

    private ActionConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void setExceptionHandler(ExceptionInterceptor handler) {
        exceptionHandler = handler;
    }

    public static ExceptionInterceptor getExceptionHandler() {
        return exceptionHandler;
    }
}
