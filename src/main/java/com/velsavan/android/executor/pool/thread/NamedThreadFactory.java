/*
 * Thread factory that names threads "EPool - <group> - n", counting from 1 per factory. It builds
 * the threads through ThreadTracker, so they run at background priority and are tracked.
 */
package com.velsavan.android.executor.pool.thread;

import android.support.annotation.NonNull;

import com.nd.sdp.imapp.fix.Hack;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

public class NamedThreadFactory implements ThreadFactory {
    private AtomicLong threadCounter = new AtomicLong(1);
    private String prefix;

    public NamedThreadFactory(@NonNull String group) {
        this.prefix = group + " - ";
        // Never runs; only references Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Thread newThread(Runnable r) {
        return ThreadTracker.createTrackedThread(nextThreadName(), r);
    }

    protected String nextThreadName() {
        // getAndAdd keeps numbers unique under concurrent calls: for group IO the names are "EPool
        // - IO - 1", then 2, and so on.
        return "EPool - " + prefix + threadCounter.getAndAdd(1);
    }
}
