/*
 * One shared runner that executes an action on the request manager and hands the outcome to a
 * callback on the main thread. The worker catches any exception from the action and turns it into
 * a RequestError through the global interceptor. The main-thread step then drops the outcome if
 * there is no callback or the alive check reports the screen gone. init may set the request
 * manager; otherwise one is made on the first post.
 */
package com.nd.hy.android.hermes.frame.action;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.nd.hy.android.hermes.frame.exception.HermesException;
import com.nd.hy.android.hermes.frame.service.RequestManager;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Runs actions on the request manager's threads and delivers results to callbacks on the main
 * thread. A failure passes the configured {@link ExceptionInterceptor} first, which may give it a
 * user-facing message.
 */
public enum ActionHandler {
    INSTANCE;

    /**
     * Set by init or lazily by manager(). manager() is synchronized, so two first posts on
     * different threads cannot make two managers.
     */
    private RequestManager requestManager;
    /**
     * Bound to the main looper, so every callback runs on the UI thread, whichever thread posted
     * the action.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    ActionHandler() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void init(RequestManager manager) {
        // A null manager still gets a new default one.
        this.requestManager = manager != null ? manager : new RequestManager();
    }

    private synchronized RequestManager manager() {
        if (requestManager == null) {
            requestManager = new RequestManager();
        }
        return requestManager;
    }

    /**
     * @param alive asked on the main thread before delivery; null means always deliver
     */
    public <T> void post(final Action action, final RequestCallback<T> callback, final Alive alive) {
        manager().submit(new Runnable() {
            @Override
            public void run() {
                Object result = null;
                Exception failure = null;
                try {
                    result = action.execute();
                } catch (Exception e) {
                    failure = e;
                }
                final Object value = result;
                // The failure is converted on the worker thread, so the interceptor runs off the
                // main thread.
                final RequestCallback.RequestError error = failure == null ? null : toError(failure);
                mainHandler.post(new Runnable() {
                    @SuppressWarnings("unchecked")
                    @Override
                    public void run() {
                        // Checked at delivery rather than at posting, so a screen closed while the
                        // action ran gets neither callback.
                        if (callback == null || (alive != null && !alive.isAlive())) {
                            return;
                        }
                        if (error == null) {
                            callback.onSuccess((T) value);
                        } else {
                            callback.onFail(error);
                        }
                    }
                });
            }
        });
    }

    /**
     * The error's message comes from whatever the interceptor throws: a HermesException or any
     * other exception it throws replaces the original. If the interceptor returns normally,
     * whatever its boolean, or none is set, the original exception and its message are kept.
     */
    private static RequestCallback.RequestError toError(Exception e) {
        Log.w("ActionHandler", "action failed", e);
        ExceptionInterceptor interceptor = ActionConfig.getExceptionHandler();
        if (interceptor != null) {
            try {
                interceptor.handle(e);
            } catch (HermesException he) {
                return new RequestCallback.RequestError(he.getMessage(), he);
            } catch (Exception other) {
                return new RequestCallback.RequestError(other.getMessage(), other);
            }
        }
        return new RequestCallback.RequestError(e.getMessage(), e);
    }

    /**
     * Tells whether the screen that posted an action still wants its result.
     */
    public interface Alive {
        boolean isAlive();
    }
}
