/*
 * Runs each ICommand on a shared pool of three threads and posts its result or exception to the
 * callback through a main-looper handler.
 */
package com.nd.smartcan.frame.command;

import android.os.Handler;
import android.os.Looper;
import com.nd.sdp.imapp.fix.Hack;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs commands on a background pool and answers on the main thread.
 */
public final class CommandHandler {

    /**
     * Shared by every command in the process, so at most three run at once and the rest wait in
     * the queue.
     */
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private CommandHandler() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static <T> void postCommand(final ICommand<T> command, final CommandCallback<T> callback) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The cast to T is unchecked because of erasure, so a result of the wrong type
                    // fails only where the callback uses it.
                    @SuppressWarnings("unchecked")
                    final T result = (T) command.execute();
                    // A null callback still runs the command; its result or exception is then
                    // dropped.
                    if (callback != null) {
                        MAIN.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onSuccess(result);
                            }
                        });
                    }
                } catch (final Exception e) {
                    if (callback != null) {
                        MAIN.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onFail(e);
                            }
                        });
                    }
                }
            }
        });
    }
}
