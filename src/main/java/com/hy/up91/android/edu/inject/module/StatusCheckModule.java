/*
 * Hands the graph the status check from EduModule.provideStatusCheck; each get yields a new
 * CheckStatusTask, as this factory caches nothing.
 */
package com.hy.up91.android.edu.inject.module;

import com.hy.up91.android.edu.service.AppService;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

/**
 * Factory of the StatusCheckContract the graph hands out (EduModule.provideStatusCheck).
 */
public final class StatusCheckModule implements Factory<AppService.StatusCheckContract> {

    private final EduModule module;

    private StatusCheckModule(EduModule module) {
        this.module = module;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public AppService.StatusCheckContract get() {
        return module.provideStatusCheck();
    }

    /**
     * Static creator in place of the private constructor; it only stores the module.
     */
    public static Factory<AppService.StatusCheckContract> a(EduModule module) {
        return new StatusCheckModule(module);
    }
}
