/*
 * Creates two process-wide executors lazily, on first request, and returns the same instance on
 * every later call. Both getters are synchronized on the class, so concurrent first calls still
 * create only one pool each.
 */
package com.velsavan.android.executor.pool.executors;

import com.nd.sdp.imapp.fix.Hack;
import com.velsavan.android.executor.pool.thread.NamedThreadFactory;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The shared thread pools: a computation pool sized to the processors and a cached background
 * pool.
 */
public class PoolExecutors {

    /**
     * Null until first requested. Nothing in this class shuts these pools down or resets them.
     */
    private static volatile ExecutorService computationExecutor;
    private static volatile ExecutorService backgroundExecutor;

    public PoolExecutors() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static synchronized ExecutorService getComputationExecutor() {
        if (computationExecutor == null) {
            // One thread per available processor, counted when the pool is made. An 8-core device
            // gets 8 threads.
            computationExecutor = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors(),
                    new NamedThreadFactory("Computation"));
        }
        return computationExecutor;
    }

    public static synchronized ExecutorService getBackgroundExecutor() {
        if (backgroundExecutor == null) {
            // A cached pool makes threads as needed and reuses idle ones, with no fixed upper
            // bound on their number.
            backgroundExecutor = Executors.newCachedThreadPool(new NamedThreadFactory("Background"));
        }
        return backgroundExecutor;
    }
}
