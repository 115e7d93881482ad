/*
 * Same pattern as the public manager's factory, but for the internal manager interface: it wraps a
 * ViewManager.Module and delegates every get to provideManagerInternal.
 */
package com.nd.sdp.userinfoview.single.internal.view;

import com.nd.sdp.imapp.fix.Hack;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/** Dagger factory of the module's IUserInfoViewManagerInternal. */
public final class ViewManager_Module_ManagerInternalFactory implements Factory<IUserInfoViewManagerInternal> {
    private final ViewManager.Module module;

    public ViewManager_Module_ManagerInternalFactory(ViewManager.Module module) {
        // The assert runs only when assertions are enabled; otherwise a null module is stored and
        // get fails with NullPointerException.
        assert module != null;
        this.module = module;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public IUserInfoViewManagerInternal get() {
        // A null result from the module is rejected here with the message shown.
        return Preconditions.checkNotNull(module.provideManagerInternal(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<IUserInfoViewManagerInternal> create(ViewManager.Module module) {
        return new ViewManager_Module_ManagerInternalFactory(module);
    }
}
