/*
 * Dagger factory that hands out IUserInfoViewManager instances from a ViewManager.Module. The
 * constructor and create only store the module. Each get call asks provideManager anew, so the
 * module decides whether instances are shared.
 */
package com.nd.sdp.userinfoview.single.internal.view;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.single.IUserInfoViewManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/** Dagger factory of the module's IUserInfoViewManager. */
public final class ViewManager_Module_ManagerFactory implements Factory<IUserInfoViewManager> {
    private final ViewManager.Module module;

    public ViewManager_Module_ManagerFactory(ViewManager.Module module) {
        assert module != null;
        this.module = module;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public IUserInfoViewManager get() {
        // A null from the module throws NullPointerException here instead of reaching the caller.
        return Preconditions.checkNotNull(module.provideManager(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<IUserInfoViewManager> create(ViewManager.Module module) {
        return new ViewManager_Module_ManagerFactory(module);
    }
}
