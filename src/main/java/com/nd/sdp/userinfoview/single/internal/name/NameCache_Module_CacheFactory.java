/*
 * Supplies the name cache to the graph. Each get asks the module again, so whether the same cache
 * comes back depends on the module or on the component's scoping.
 */
package com.nd.sdp.userinfoview.single.internal.name;

import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory that delegates to Module.cache(). A null result fails with NullPointerException,
 * not a null INameCache.
 */
public final class NameCache_Module_CacheFactory implements Factory<INameCache> {
  private final NameCache.Module module;

  public NameCache_Module_CacheFactory(NameCache.Module module) {  
    // Checked only when assertions are enabled; otherwise a null module fails on get.
    assert module != null;
    this.module = module;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public INameCache get() {  
    // A null cache is turned into a NullPointerException here.
    return Preconditions.checkNotNull(module.cache(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<INameCache> create(NameCache.Module module) {  
    return new NameCache_Module_CacheFactory(module);
  }
}
