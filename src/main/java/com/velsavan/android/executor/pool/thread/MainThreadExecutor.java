/*
 * Runs each command on the Android main thread through a main-looper Handler.
 */
package com.velsavan.android.executor.pool.thread;

import android.os.Handler;
import android.os.Looper;

import com.nd.sdp.imapp.fix.Hack;

import java.util.concurrent.Executor;

public class MainThreadExecutor implements Executor {

    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    public MainThreadExecutor() {
        // Never runs; only references Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void execute(Runnable command) {
        // post only queues the command, so execute returns at once, even when called on the main
        // thread.
        mainHandler.post(command);
    }
}
