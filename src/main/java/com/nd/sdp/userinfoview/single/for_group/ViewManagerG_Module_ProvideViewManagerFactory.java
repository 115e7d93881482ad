/*
 * Supplies IViewManagerG by calling the module's provide method and rejecting a null result.
 */
package com.nd.sdp.userinfoview.single.for_group;

import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ViewManagerG_Module_ProvideViewManagerFactory implements Factory<IViewManagerG> {
    private final ViewManagerG.Module module;

    public ViewManagerG_Module_ProvideViewManagerFactory(ViewManagerG.Module module) {
        assert module != null;
        this.module = module;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public IViewManagerG get() {
        // Each call runs provideViewManager, which builds a new ViewManagerG; a null result throws
        // NullPointerException with this message.
        return Preconditions.checkNotNull(this.module.provideViewManager(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<IViewManagerG> create(ViewManagerG.Module module) {
        // Static shortcut that only wraps the given module.
        return new ViewManagerG_Module_ProvideViewManagerFactory(module);
    }
}
