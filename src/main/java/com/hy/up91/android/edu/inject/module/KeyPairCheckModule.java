/*
 * Hands the graph the key-pair check from EduModule.provideKeyPairCheck; each get yields a new
 * CheckKeyPairTask, as this factory caches nothing.
 */
package com.hy.up91.android.edu.inject.module;

import com.hy.up91.android.edu.service.AppService;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

/**
 * Factory of the KeyPairCheckContract the graph hands out (EduModule.provideKeyPairCheck).
 */
public final class KeyPairCheckModule implements Factory<AppService.KeyPairCheckContract> {

    private final EduModule module;

    private KeyPairCheckModule(EduModule module) {
        this.module = module;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public AppService.KeyPairCheckContract get() {
        return module.provideKeyPairCheck();
    }

    /**
     * Static creator in place of the private constructor; it only stores the module.
     */
    public static Factory<AppService.KeyPairCheckContract> a(EduModule module) {
        return new KeyPairCheckModule(module);
    }
}
