/*
 * Base for auth background tasks that adds listener notification on failure to BackgroundTask's
 * own error handling.
 */
package com.nd.hy.android.auth.task;

import com.nd.hy.android.auth.exception.AuthLoginException;
import com.nd.hy.android.commons.util.BackgroundTask;
import com.nd.sdp.imapp.fix.Hack;

public abstract class AuthTask<T> extends BackgroundTask<T> {

    private AuthListener listener;

    public AuthTask() {
        // never runs; keeps a reference to the Hack class
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onError(Exception e) throws RuntimeException {
        super.onError(e);

        // Base handling runs first; only an AuthLoginException reaches the listener, and only when
        // one is set.
        if (e instanceof AuthLoginException && null != listener) {
            listener.onError(e);
        }
    }
}
