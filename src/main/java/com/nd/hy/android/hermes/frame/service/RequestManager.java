/*
 * Runs submitted tasks on an executor service, by default a fixed pool of four threads, where
 * extra tasks wait in the pool's queue until a thread is free.
 */
package com.nd.hy.android.hermes.frame.service;

import com.nd.sdp.imapp.fix.Hack;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The thread pool on which the framework runs actions.
 */
public class RequestManager {

    private final ExecutorService executor;

    public RequestManager() {
        this(Executors.newFixedThreadPool(4));
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public RequestManager(ExecutorService executor) {
        this.executor = executor;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The Future from submit is not returned, so callers get no result or completion signal for
     * the task.
     */
    public void submit(Runnable task) {
        executor.submit(task);
    }
}
