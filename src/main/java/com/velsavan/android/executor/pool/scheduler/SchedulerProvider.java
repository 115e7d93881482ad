package com.velsavan.android.executor.pool.scheduler;

import com.nd.sdp.imapp.fix.Hack;

import rx.Scheduler;
import rx.plugins.RxJavaSchedulersHook;

public class SchedulerProvider extends RxJavaSchedulersHook {

    public SchedulerProvider() {
        // Never runs; only references Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * a() and b() both return the IO scheduler and c() returns the computation one. Schedulers
     * checks RxDetector on each call.
     */
    @Override
    public Scheduler a() {
        return Schedulers.getIoScheduler();
    }

    @Override
    public Scheduler b() {
        return Schedulers.getIoScheduler();
    }

    @Override
    public Scheduler c() {
        return Schedulers.getComputationScheduler();
    }

}
