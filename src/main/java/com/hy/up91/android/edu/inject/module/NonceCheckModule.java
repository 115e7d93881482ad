/*
 * Hands the graph the nonce check from EduModule.provideNonceCheck, an empty anonymous
 * implementation made anew on each get.
 */
package com.hy.up91.android.edu.inject.module;

import com.hy.up91.android.edu.service.AppService;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

/**
 * Factory of the NonceCheckContract the graph hands out (EduModule.provideNonceCheck).
 */
public final class NonceCheckModule implements Factory<AppService.NonceCheckContract> {

    private final EduModule module;

    private NonceCheckModule(EduModule module) {
        this.module = module;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public AppService.NonceCheckContract get() {
        return module.provideNonceCheck();
    }

    /**
     * Static creator in place of the private constructor; it only stores the module for get.
     */
    public static Factory<AppService.NonceCheckContract> a(EduModule module) {
        return new NonceCheckModule(module);
    }
}
