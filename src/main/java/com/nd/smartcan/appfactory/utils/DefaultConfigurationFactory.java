/*
 * Builds a fixed-size thread pool whose waiting tasks run either in arrival order or, for LIFO,
 * newest first. Its threads are non-daemon, carry the given priority and are named with a running
 * number. Core and maximum size are both threadPoolSize and the queue has no bound. Extra tasks
 * therefore wait in the queue rather than adding threads.
 */
package com.nd.smartcan.appfactory.utils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.keying.QueueProcessingType;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The framework's default task executor: a fixed pool of threads of the given priority taking tasks
 * first-in-first-out or last-in-first-out.
 */
public final class DefaultConfigurationFactory {

    private DefaultConfigurationFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Executor createExecutor(int threadPoolSize, final int threadPriority, QueueProcessingType type) {
        boolean lifo = type == QueueProcessingType.LIFO;
        // ThreadPoolExecutor queues work through offer, and workers take from the head.
        // Redirecting offer to offerFirst puts each new task at the head, so the newest waiting
        // task runs next.
        BlockingQueue<Runnable> queue = lifo ? new LinkedBlockingDeque<Runnable>() {
            @Override
            public boolean offer(Runnable r) {
                return super.offerFirst(r);
            }
        } : new LinkedBlockingQueue<Runnable>();
        // Shared by every thread this pool makes, so names run appfactory-pool-1,
        // appfactory-pool-2, and so on, in creation order.
        final AtomicInteger count = new AtomicInteger(1);
        ThreadFactory factory = new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "appfactory-pool-" + count.getAndIncrement());
                t.setDaemon(false);
                t.setPriority(threadPriority);
                return t;
            }
        };
        // The zero keep-alive never applies, because no thread exists beyond the core size. A
        // threadPoolSize of 0 or less makes ThreadPoolExecutor throw IllegalArgumentException.
        return new ThreadPoolExecutor(threadPoolSize, threadPoolSize, 0L, TimeUnit.MILLISECONDS, queue, factory);
    }
}
