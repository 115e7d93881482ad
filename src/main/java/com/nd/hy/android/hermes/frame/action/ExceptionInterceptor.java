package com.nd.hy.android.hermes.frame.action;

import com.nd.hy.android.hermes.frame.exception.HermesException;

/**
 * Looks at an action's failure first: it may turn it into a HermesException with a message fit
 * for the user (thrown), or return true when it has dealt with it.
 */
public interface ExceptionInterceptor {
    boolean handle(Exception e) throws HermesException;
}
