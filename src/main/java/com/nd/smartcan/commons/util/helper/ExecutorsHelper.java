/*
 * Holds one process-wide pool of four threads for network work. The pool is created with the class
 * and reached through instance().
 */
package com.nd.smartcan.commons.util.helper;

import com.nd.sdp.imapp.fix.Hack;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shared thread pools.
 */
public final class ExecutorsHelper {

    private static final ExecutorsHelper INSTANCE = new ExecutorsHelper();
    /**
     * At most four tasks run at once; the rest wait in the pool's unbounded queue.
     */
    private final ExecutorService mNetworkExecutor = Executors.newFixedThreadPool(4);

    private ExecutorsHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static ExecutorsHelper instance() {
        return INSTANCE;
    }

    public ExecutorService getNetworkExecutor() {
        return mNetworkExecutor;
    }
}
