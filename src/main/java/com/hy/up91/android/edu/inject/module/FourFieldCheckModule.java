/*
 * Hands the graph the four-field check that EduModule.provideFourFieldCheck makes, a new
 * CheckFourFieldTask on each get, as nothing is cached here.
 */
package com.hy.up91.android.edu.inject.module;

import com.hy.up91.android.edu.service.AppService;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

/**
 * Factory of the FourFieldCheckContract the graph hands out (EduModule.provideFourFieldCheck).
 */
public final class FourFieldCheckModule implements Factory<AppService.FourFieldCheckContract> {

    private final EduModule module;

    private FourFieldCheckModule(EduModule module) {
        this.module = module;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public AppService.FourFieldCheckContract get() {
        return module.provideFourFieldCheck();
    }

    /**
     * Static creator in place of the private constructor; it only stores the module for later get
     * calls.
     */
    public static Factory<AppService.FourFieldCheckContract> a(EduModule module) {
        return new FourFieldCheckModule(module);
    }
}
