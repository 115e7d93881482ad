/*
 * Holds RxJava's stock IO and computation schedulers, with NamedThreadFactory names, as the
 * fallback Schedulers uses when RxDetector is disabled.
 */
package com.velsavan.android.executor.pool.scheduler;

import com.nd.sdp.imapp.fix.Hack;
import com.velsavan.android.executor.pool.thread.NamedThreadFactory;

import rx.Scheduler;
import rx.plugins.RxJavaSchedulersHook;

class DefaultSchedulers {
    /**
     * Both are built on first class load, even if only one is ever used.
     */
    static Scheduler ioScheduler = RxJavaSchedulersHook.createIoScheduler(new NamedThreadFactory("RxIoScheduler"));
    static Scheduler computationScheduler = RxJavaSchedulersHook.createComputationScheduler(new NamedThreadFactory("RxComputationScheduler"));

    static {
        // Never runs; only references Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

}
