/*
 * Dagger factory for the time-check contract: each get() asks the wrapped EduModule's
 * provideTimeCheck, so whether callers share one instance is decided there. The constructor is
 * private, so the static a method is the only way to build one.
 */
package com.hy.up91.android.edu.inject.module;

import com.hy.up91.android.edu.service.AppService;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

/**
 * Factory of the TimeCheckContract the graph hands out (EduModule.provideTimeCheck).
 */
public final class TimeCheckModule implements Factory<AppService.TimeCheckContract> {

    private final EduModule module;

    private TimeCheckModule(EduModule module) {
        this.module = module;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public AppService.TimeCheckContract get() {
        return module.provideTimeCheck();
    }

    /**
     * The module passed here is the one every later get() on the returned factory will ask.
     */
    public static Factory<AppService.TimeCheckContract> a(EduModule module) {
        return new TimeCheckModule(module);
    }
}
