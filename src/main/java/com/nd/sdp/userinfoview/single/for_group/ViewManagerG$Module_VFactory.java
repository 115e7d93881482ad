package com.nd.sdp.userinfoview.single.for_group;

import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory that returns the module's ViewManagerG; get fails immediately if
 * provideViewManager returns null.
 */
public final class ViewManagerG$Module_VFactory implements Factory<IViewManagerG> {
    private final ViewManagerG.Module module;

    public ViewManagerG$Module_VFactory(ViewManagerG.Module module) {
        // Checked only when assertions are enabled.
        assert module != null;
        this.module = module;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public IViewManagerG get() {
        return Preconditions.checkNotNull(this.module.provideViewManager(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<IViewManagerG> create(ViewManagerG.Module module) {
        return new ViewManagerG$Module_VFactory(module);
    }
}
