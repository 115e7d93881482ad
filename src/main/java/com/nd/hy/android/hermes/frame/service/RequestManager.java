package com.nd.hy.android.hermes.frame.service;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The thread pool on which the framework runs actions.
 */
public class RequestManager {

    private final ExecutorService executor;

    public RequestManager() {
        this(Executors.newFixedThreadPool(4));
    }

    public RequestManager(ExecutorService executor) {
        this.executor = executor;
    }

    public void submit(Runnable task) {
        executor.submit(task);
    }
}
