/*
 * Chooses the IO and computation schedulers. Each getter checks RxDetector on every call: when
 * enabled it returns this class's pooled schedulers, otherwise the stock ones from
 * DefaultSchedulers.
 */
package com.velsavan.android.executor.pool.scheduler;

import com.nd.sdp.imapp.fix.Hack;
import com.velsavan.android.executor.pool.executors.PoolExecutors;
import com.velsavan.android.executor.pool.executors.RxDetector;
import com.velsavan.android.executor.pool.thread.NamedThreadFactory;

import rx.Scheduler;

public class Schedulers {

    /**
     * All three are built at class load, whatever RxDetector says. The IO one is the cached-thread
     * scheduler, whose threads are named like "EPool - IO - 1".
     */
    private static Scheduler ioScheduler = new CachedThreadScheduler(new NamedThreadFactory("IO"));
    private static Scheduler wrappedComputationScheduler = rx.schedulers.Schedulers.from(PoolExecutors.getComputationExecutor());
    private static Scheduler wrappedBackgroundScheduler = rx.schedulers.Schedulers.from(PoolExecutors.getBackgroundExecutor());

    static {
        // Never runs; only references Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Scheduler getIoScheduler() {
        if (!RxDetector.isEnabled()) {
            return DefaultSchedulers.ioScheduler;
        }
        return ioScheduler;
    }

    public static Scheduler getComputationScheduler() {
        if (!RxDetector.isEnabled()) {
            return DefaultSchedulers.computationScheduler;
        }
        return wrappedComputationScheduler;
    }

}
