/*
 * RxJava scheduler that reuses worker threads. createWorker wraps a thread borrowed from the
 * current CachedWorkerPool in a PoolWorker. Unsubscribing that PoolWorker schedules its own
 * release onto the thread, which queues the thread as idle, stamped with now plus keep-alive. One
 * evictor thread per pool wakes every keep-alive period and drops idle threads whose stamp has
 * passed. The pool reference swaps atomically between a live pool and SHUTDOWN_POOL, so start and
 * shutdown may race from several threads.
 */
package com.velsavan.android.executor.pool.scheduler;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import rx.Scheduler;
import rx.Subscription;
import rx.functions.Action0;
import rx.internal.schedulers.NewThreadWorker;
import rx.internal.schedulers.ScheduledAction;
import rx.internal.schedulers.SchedulerLifecycle;
import rx.internal.util.RxThreadFactory;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

public final class CachedThreadScheduler extends Scheduler implements SchedulerLifecycle {
    private static final TimeUnit KEEP_ALIVE_UNIT = TimeUnit.SECONDS;
    /**
     * Sentinels that are already shut down. Borrowing from SHUTDOWN_POOL finds its allWorkers
     * unsubscribed and returns SHUTDOWN_WORKER.
     */
    static final ThreadWorker SHUTDOWN_WORKER;
    static final CachedWorkerPool SHUTDOWN_POOL;

    static {
        SHUTDOWN_WORKER = new ThreadWorker(RxThreadFactory.NONE);
        SHUTDOWN_WORKER.unsubscribe();
        // A null factory and null unit give keepAliveNanos 0 and no evictor thread, so shutting
        // this pool down only unsubscribes an empty set.
        SHUTDOWN_POOL = new CachedWorkerPool(null, 0L, null);
        SHUTDOWN_POOL.shutdownPool();
    }

    final ThreadFactory threadFactory;
    final AtomicReference<CachedWorkerPool> cachedPool;
    final long keepAliveNanos;

    public CachedThreadScheduler(ThreadFactory threadFactory) {
        // Default keep-alive of 10 seconds.
        this(threadFactory, 10L, KEEP_ALIVE_UNIT);
        // Never runs; only references Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public CachedThreadScheduler(ThreadFactory threadFactory, long keepAliveTime, TimeUnit unit) {
        this.threadFactory = threadFactory;
        this.keepAliveNanos = unit.toNanos(keepAliveTime);
        this.cachedPool = new AtomicReference<>(SHUTDOWN_POOL);
        this.start();
    }

    public void start() {
        CachedWorkerPool update = new CachedWorkerPool(this.threadFactory, this.keepAliveNanos, TimeUnit.NANOSECONDS);
        // Installs the new pool only while the slot holds the placeholder. Otherwise, for a
        // repeated or racing start, the fresh pool, whose evictor thread already exists, is shut
        // down at once.
        if (!this.cachedPool.compareAndSet(SHUTDOWN_POOL, update)) {
            update.shutdownPool();
        }
    }

    // Shuts the current pool down and swaps in the shutdown placeholder.
    @Override
    public void shutdown() {
        // Retries when another thread swaps the pool between get and compareAndSet; only the
        // winner of the swap shuts the old pool down, so that happens once.
        CachedWorkerPool curr;
        do {
            curr = this.cachedPool.get();
            if (curr == SHUTDOWN_POOL) {
                return;
            }
        } while (!this.cachedPool.compareAndSet(curr, SHUTDOWN_POOL));

        curr.shutdownPool();
    }

    // Creates a worker backed by the current pool.
    @Override
    public Scheduler.Worker createWorker() {
        // Reads the pool at call time, so a worker created after shutdown ends up with
        // SHUTDOWN_WORKER.
        return new PoolWorker(this.cachedPool.get());
    }

    static final class CachedWorkerPool {
        private final ThreadFactory threadFactory;
        private final long keepAliveNanos;
        private final ConcurrentLinkedQueue<ThreadWorker> expiringWorkers;
        private final CompositeSubscription allWorkers;
        private final ScheduledExecutorService evictor;
        private final Future<?> evictorTask;

        CachedWorkerPool(final ThreadFactory threadFactory, long keepAliveTime, TimeUnit unit) {
            this.threadFactory = threadFactory;
            this.keepAliveNanos = unit != null ? unit.toNanos(keepAliveTime) : 0L;
            this.expiringWorkers = new ConcurrentLinkedQueue<>();
            this.allWorkers = new CompositeSubscription();
            ScheduledExecutorService evictor = null;
            ScheduledFuture task = null;
            if (unit != null) {
                ThreadFactory evictorThreadFactory = new ThreadFactory() {
                    {
                        // Never runs; only references Hack.
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public Thread newThread(Runnable r) {
                        // Evictor threads come from the same factory with a suffix; with
                        // NamedThreadFactory("IO") a name looks like "EPool - IO - 3 (Evictor)".
                        Thread thread = threadFactory.newThread(r);
                        thread.setName(thread.getName() + " (Evictor)");
                        return thread;
                    }
                };
                evictor = Executors.newScheduledThreadPool(1, evictorThreadFactory);
                NewThreadWorker.tryEnableCancelPolicy(evictor);
                // The first run comes one keep-alive after creation, and each later run one
                // keep-alive after the previous run ends. With 10 seconds, a thread released just
                // after a run has its stamp slightly past the next run and is removed a run later,
                // so idle threads live between 10 and about 20 seconds.
                task = evictor.scheduleWithFixedDelay(new Runnable() {
                    {
                        // Never runs; only references Hack.
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void run() {
                        CachedWorkerPool.this.evictExpiredWorkers();
                    }
                }, this.keepAliveNanos, this.keepAliveNanos, TimeUnit.NANOSECONDS);
            }

            this.evictor = evictor;
            this.evictorTask = task;
            // Never runs; only references Hack.
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        ThreadWorker borrowWorker() {
            if (this.allWorkers.isUnsubscribed()) {
                return SHUTDOWN_WORKER;
            } else {
                // poll can return null if another borrower takes the last idle thread between
                // isEmpty and poll; the loop rechecks and may fall through to creating a thread.
                while (!this.expiringWorkers.isEmpty()) {
                    ThreadWorker threadWorker = this.expiringWorkers.poll();
                    if (threadWorker != null) {
                        return threadWorker;
                    }
                }

                ThreadWorker w = new ThreadWorker(this.threadFactory);
                this.allWorkers.add(w);
                return w;
            }
        }

        void releaseWorker(ThreadWorker threadWorker) {
            // Example: with 10 seconds, a thread released at nanoTime T can still be borrowed
            // until the first evictor run at or after T + 10 s.
            threadWorker.setExpirationTime(this.now() + this.keepAliveNanos);
            this.expiringWorkers.offer(threadWorker);
        }

        void evictExpiredWorkers() {
            if (!this.expiringWorkers.isEmpty()) {
                long currentTimestamp = this.now();
                Iterator<ThreadWorker> it = this.expiringWorkers.iterator();

                while (it.hasNext()) {
                    ThreadWorker threadWorker = it.next();
                    // Threads are offered at the tail with a fixed keep-alive, so the queue is in
                    // expiration order and the first unexpired entry ends the scan.
                    if (threadWorker.getExpirationTime() > currentTimestamp) {
                        break;
                    }

                    // remove fails if a borrower polled this thread meanwhile; only on success is
                    // it taken from allWorkers, which also unsubscribes it.
                    if (this.expiringWorkers.remove(threadWorker)) {
                        this.allWorkers.remove(threadWorker);
                    }
                }

            }
        }

        long now() {
            return System.nanoTime();
        }

        void shutdownPool() {
            try {
                if (this.evictorTask != null) {
                    this.evictorTask.cancel(true);
                }

                if (this.evictor != null) {
                    this.evictor.shutdownNow();
                }
            } finally {
                this.allWorkers.unsubscribe();
            }

        }
    }

    static final class PoolWorker extends Scheduler.Worker implements Action0 {
        final AtomicBoolean once;
        private final CompositeSubscription subscriptions;
        private final CachedWorkerPool pool;
        private final ThreadWorker threadWorker;

        PoolWorker(CachedWorkerPool pool) {
            this.subscriptions = new CompositeSubscription();
            this.pool = pool;
            this.once = new AtomicBoolean();
            this.threadWorker = pool.borrowWorker();
            // Never runs; only references Hack.
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void unsubscribe() {
            if (this.once.compareAndSet(false, true)) {
                // The release goes through the thread itself, outside subscriptions, so cancelling
                // the pending actions below cannot drop it. The thread returns to the idle queue
                // only after whatever it is currently running finishes.
                this.threadWorker.schedule(this);
            }

            this.subscriptions.unsubscribe();
        }

        @Override
        public void call() {
            this.pool.releaseWorker(this.threadWorker);
        }

        @Override
        public boolean isUnsubscribed() {
            return this.subscriptions.isUnsubscribed();
        }

        @Override
        public Subscription schedule(Action0 action) {
            return this.schedule(action, 0L, null);
        }

        @Override
        public Subscription schedule(final Action0 task, long delayTime, TimeUnit unit) {
            Subscription s;
            // After unsubscribe, new actions get an already-unsubscribed subscription and never
            // reach the thread.
            if (this.subscriptions.isUnsubscribed()) {
                s = Subscriptions.unsubscribed();
            } else {
                ScheduledAction action = this.threadWorker.scheduleActual(new Action0() {
                    {
                        // Never runs; only references Hack.
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call() {
                        // Rechecked when the action runs, since the worker may be unsubscribed
                        // between scheduling and execution.
                        if (!PoolWorker.this.isUnsubscribed()) {
                            task.call();
                        }
                    }
                }, delayTime, unit);
                // Tracking the action in subscriptions lets unsubscribe cancel it; addParent lets
                // the action take itself out of that set when it ends.
                this.subscriptions.add(action);
                s = action;
                action.addParent(this.subscriptions);
            }
            return s;
        }
    }

    static final class ThreadWorker extends NewThreadWorker {
        private long expirationTime = 0L;

        ThreadWorker(ThreadFactory threadFactory) {
            super(threadFactory);
            // Never runs; only references Hack.
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public long getExpirationTime() {
            return this.expirationTime;
        }

        public void setExpirationTime(long expirationTime) {
            this.expirationTime = expirationTime;
        }
    }
}
