/*
 * Sets the global exception interceptor by passing it to ActionConfig, so this name and
 * ActionConfig change the one setting ActionHandler reads on each failure.
 */
package com.nd.hy.android.hermes.frame.action;

import com.nd.sdp.imapp.fix.Hack;

/**
 * The older name of {@link ActionConfig}.
 */
public final class ActionManager {

    private ActionManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void setExceptionHandler(ExceptionInterceptor handler) {
        ActionConfig.setExceptionHandler(handler);
    }
}
