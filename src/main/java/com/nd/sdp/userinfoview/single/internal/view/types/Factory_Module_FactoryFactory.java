/*
 * Supplies IFactory instances by delegating to a Factory.Module. Each get call invokes
 * module.factory(), which builds a new Factory, and a null result raises an error instead of being
 * returned.
 */
package com.nd.sdp.userinfoview.single.internal.view.types;

import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Preconditions;

public final class Factory_Module_FactoryFactory implements dagger.internal.Factory<IFactory> {

    private final Factory.Module module;

    public Factory_Module_FactoryFactory(Factory.Module module) {
        assert module != null;

        this.module = module;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public IFactory get() {
        return Preconditions.checkNotNull(this.module.factory(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static dagger.internal.Factory<IFactory> create(Factory.Module module) {
        return new Factory_Module_FactoryFactory(module);
    }
}
