/*
 * Supplies the account check to the graph: each get asks the module again, and since
 * provideAccountCheck makes a new object every time, no two calls share one.
 */
package com.hy.up91.android.edu.inject.module;

import com.hy.up91.android.edu.service.AppService;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

/**
 * Factory of the AccountCheckContract the graph hands out (EduModule.provideAccountCheck).
 */
public final class AccountCheckModule implements Factory<AppService.AccountCheckContract> {

    private final EduModule module;

    private AccountCheckModule(EduModule module) {
        this.module = module;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public AppService.AccountCheckContract get() {
        return module.provideAccountCheck();
    }

    /**
     * The constructor is private, so this static method is how the factory is built; it only
     * stores the module.
     */
    public static Factory<AppService.AccountCheckContract> a(EduModule module) {
        return new AccountCheckModule(module);
    }
}
