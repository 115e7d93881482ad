/*
 * Dagger factory for the token-check contract: each get() asks the wrapped EduModule's
 * provideTokenCheck, so whether callers share one instance is decided there. The constructor is
 * private, so the static a method is the only way to build one.
 */
package com.hy.up91.android.edu.inject.module;

import com.hy.up91.android.edu.service.AppService;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

/**
 * Factory of the TokenCheckContract the graph hands out (EduModule.provideTokenCheck).
 */
public final class TokenCheckModule implements Factory<AppService.TokenCheckContract> {

    private final EduModule module;

    private TokenCheckModule(EduModule module) {
        this.module = module;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public AppService.TokenCheckContract get() {
        return module.provideTokenCheck();
    }

    /**
     * The module passed here is the one every later get() on the returned factory will ask.
     */
    public static Factory<AppService.TokenCheckContract> a(EduModule module) {
        return new TokenCheckModule(module);
    }
}
