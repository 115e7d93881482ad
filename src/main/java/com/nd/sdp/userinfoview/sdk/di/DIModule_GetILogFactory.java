/*
 * Wraps DIModule.getILog as a Factory<Logger2> that asks LogManager on every get(). DaggerSDKCmp
 * wraps it in DoubleCheck, so all injected classes share one logger. A null logger throws
 * NullPointerException at get().
 */
package com.nd.sdp.userinfoview.sdk.di;

import com.nd.ent.Logger2;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DIModule_GetILogFactory implements Factory<Logger2> {
  private final DIModule module;

  public DIModule_GetILogFactory(DIModule module) {
    assert module != null;
    this.module = module;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public Logger2 get() {
    return Preconditions.checkNotNull(
        module.getILog(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Logger2> create(DIModule module) {
    return new DIModule_GetILogFactory(module);
  }
}
