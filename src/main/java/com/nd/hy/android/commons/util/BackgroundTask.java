/*
 * Runs call on a shared cached thread pool and drives the callbacks on the main thread one at a
 * time, each background step waiting until its callback has finished before going on. The order is
 * onPreExecute, call, then onSuccess, or onException if any earlier step threw, and onFinally last
 * in every case. A failing callback is rethrown on the worker, so an exception from onSuccess also
 * leads to onException.
 */
package com.nd.hy.android.commons.util;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import com.nd.sdp.imapp.fix.Hack;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Runs {@link #call()} on a background thread and reports on the main thread: onPreExecute before,
 * then onSuccess with the result or onException (whose default hands on to onError) with the
 * failure, then onFinally (whose default hands on to onComplete).
 */
public abstract class BackgroundTask<T> implements Callable<T> {

    /**
     * Shared by all tasks; a cached pool starts a thread when none is idle, so tasks do not queue
     * behind one another.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static Handler mainHandler;

    /**
     * Set by execute, so cancel before execute returns false.
     */
    private Future<?> future;

    public BackgroundTask() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public abstract T call() throws Exception;

    public void execute() {
        final Handler handler = handler();
        future = EXECUTOR.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    runOnMain(handler, new Step() {
                        public void run() throws Exception {
                            onPreExecute();
                        }
                    });
                    // call runs on the worker thread, only after onPreExecute has returned on the
                    // main thread.
                    final T result = call();
                    runOnMain(handler, new Step() {
                        public void run() throws Exception {
                            onSuccess(result);
                        }
                    });
                } catch (final Exception e) {
                    // An exception from onException itself is only logged, so onFinally still
                    // runs.
                    try {
                        runOnMain(handler, new Step() {
                            public void run() throws Exception {
                                onException(e);
                            }
                        });
                    } catch (Exception ignored) {
                        Log.e("BackgroundTask", "onException failed", ignored);
                    }
                } finally {
                    try {
                        runOnMain(handler, new Step() {
                            public void run() throws Exception {
                                onFinally();
                            }
                        });
                    } catch (Exception e) {
                        Log.e("BackgroundTask", "onFinally failed", e);
                    }
                }
            }
        });
    }

    public void perform() {
        execute();
    }

    public boolean cancel(boolean mayInterruptIfRunning) {
        // Also returns false when the task has already finished or been cancelled.
        return future != null && future.cancel(mayInterruptIfRunning);
    }

    protected void onPreExecute() throws Exception {
    }

    protected void onSuccess(T result) throws Exception {
    }

    protected void onException(Exception e) throws RuntimeException {
        onError(e);
    }

    protected void onError(Exception e) throws RuntimeException {
        Log.e("BackgroundTask", "task failed", e);
    }

    protected void onFinally() throws RuntimeException {
        onComplete();
    }

    protected void onComplete() throws RuntimeException {
    }

    private interface Step {
        void run() throws Exception;
    }

    /**
     * Created lazily under the class lock, so every task shares one handler bound to the main
     * looper.
     */
    private static synchronized Handler handler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    /**
     * Runs the step on the main thread and waits for it, so the steps keep their order.
     */
    private static void runOnMain(Handler handler, final Step step) throws Exception {
        // One-element arrays let the posted runnable hand its failure and its completion back to
        // the waiting thread.
        final Exception[] failure = new Exception[1];
        final Object lock = new Object();
        final boolean[] done = new boolean[1];
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    step.run();
                } catch (Exception e) {
                    failure[0] = e;
                } finally {
                    synchronized (lock) {
                        done[0] = true;
                        lock.notifyAll();
                    }
                }
            }
        });
        synchronized (lock) {
            // The loop guards against spurious wakeups; only the worker calls this, since waiting
            // here on the main thread would block the very step it waits for.
            while (!done[0]) {
                lock.wait();
            }
        }
        if (failure[0] != null) {
            throw failure[0];
        }
    }
}
