package com.nd.hy.android.hermes.frame.action;

/**
 * The older name of {@link ActionConfig}.
 */
public final class ActionManager {

    private ActionManager() {
    }

    public static void setExceptionHandler(ExceptionInterceptor handler) {
        ActionConfig.setExceptionHandler(handler);
    }
}
