/*
 * Hands the graph the salted-key check from EduModule.provideSaltedKeyCheck; each get yields a new
 * CheckSaltedKeyTask, as this factory caches nothing.
 */
package com.hy.up91.android.edu.inject.module;

import com.hy.up91.android.edu.service.AppService;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

/**
 * Factory of the SaltedKeyCheckContract the graph hands out (EduModule.provideSaltedKeyCheck).
 */
public final class SaltedKeyCheckModule implements Factory<AppService.SaltedKeyCheckContract> {

    private final EduModule module;

    private SaltedKeyCheckModule(EduModule module) {
        this.module = module;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public AppService.SaltedKeyCheckContract get() {
        return module.provideSaltedKeyCheck();
    }

    /**
     * Static creator in place of the private constructor; it only stores the module.
     */
    public static Factory<AppService.SaltedKeyCheckContract> a(EduModule module) {
        return new SaltedKeyCheckModule(module);
    }
}
