/*
 * Hands the graph the key check from EduModule.provideKeyCheck; each get yields a new
 * CheckKeyTask, as this factory caches nothing.
 */
package com.hy.up91.android.edu.inject.module;

import com.hy.up91.android.edu.service.AppService;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

/**
 * Factory of the KeyCheckContract the graph hands out (EduModule.provideKeyCheck).
 */
public final class KeyCheckModule implements Factory<AppService.KeyCheckContract> {

    private final EduModule module;

    private KeyCheckModule(EduModule module) {
        this.module = module;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public AppService.KeyCheckContract get() {
        return module.provideKeyCheck();
    }

    /**
     * Static creator in place of the private constructor; it only stores the module.
     */
    public static Factory<AppService.KeyCheckContract> a(EduModule module) {
        return new KeyCheckModule(module);
    }
}
