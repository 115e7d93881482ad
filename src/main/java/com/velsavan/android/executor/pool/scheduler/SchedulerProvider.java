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
     * The computation and IO hooks both return the IO scheduler and the new-thread hook returns the
     * computation one. Schedulers
     * checks RxDetector on each call.
     */
    @Override
    public Scheduler getComputationScheduler() {
        return Schedulers.getIoScheduler();
    }

    @Override
    public Scheduler getIOScheduler() {
        return Schedulers.getIoScheduler();
    }

    @Override
    public Scheduler getNewThreadScheduler() {
        return Schedulers.getComputationScheduler();
    }

}
