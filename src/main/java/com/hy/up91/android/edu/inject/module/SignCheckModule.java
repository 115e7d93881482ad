/*
 * Hands the graph the sign check from EduModule.provideSignCheck, an empty anonymous
 * implementation made anew on each get.
 */
package com.hy.up91.android.edu.inject.module;

import com.hy.up91.android.edu.service.AppService;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

/**
 * Factory of the SignCheckContract the graph hands out (EduModule.provideSignCheck).
 */
public final class SignCheckModule implements Factory<AppService.SignCheckContract> {

    private final EduModule module;

    private SignCheckModule(EduModule module) {
        this.module = module;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public AppService.SignCheckContract get() {
        return module.provideSignCheck();
    }

    /**
     * Static creator in place of the private constructor; it only stores the module for get.
     */
    public static Factory<AppService.SignCheckContract> a(EduModule module) {
        return new SignCheckModule(module);
    }
}
