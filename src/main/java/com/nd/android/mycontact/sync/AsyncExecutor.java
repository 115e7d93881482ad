/*
 * Static helper that runs Runnables on one shared cached thread pool, which creates threads on
 * demand and reuses idle ones.
 */
package com.nd.android.mycontact.sync;

import com.nd.sdp.imapp.fix.Hack;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@Deprecated
public  class AsyncExecutor {
    private static ExecutorService  executor = Executors.newCachedThreadPool();

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void runOnBackground(Runnable runnable){
        executor.execute(runnable);
    }
}
