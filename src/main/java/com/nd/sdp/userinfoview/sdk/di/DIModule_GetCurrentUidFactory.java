/*
 * Wraps DIModule.getCurrentUid as a Factory<Long>, re-reading and boxing the user ID on each
 * get(). DaggerSDKCmp leaves it unscoped, so the next lookup sees a user switch. A boxed primitive
 * is never null, so the check cannot fail.
 */
package com.nd.sdp.userinfoview.sdk.di;

import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DIModule_GetCurrentUidFactory implements Factory<Long> {
  private final DIModule module;

  public DIModule_GetCurrentUidFactory(DIModule module) {
    assert module != null;
    this.module = module;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public Long get() {
    return Preconditions.checkNotNull(
        module.getCurrentUid(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Long> create(DIModule module) {
    return new DIModule_GetCurrentUidFactory(module);
  }
}
