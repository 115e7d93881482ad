/*
 * Wraps DIModule.getAppContext as a Factory<Context>. It calls the module on every get() and
 * caches nothing itself; DaggerSDKCmp adds DoubleCheck so the context is fetched once. A null
 * context throws NullPointerException at get() instead of being injected.
 */
package com.nd.sdp.userinfoview.sdk.di;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DIModule_GetAppContextFactory implements Factory<Context> {
  private final DIModule module;

  public DIModule_GetAppContextFactory(DIModule module) {
    assert module != null;
    this.module = module;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public Context get() {
    return Preconditions.checkNotNull(
        module.getAppContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Context> create(DIModule module) {
    return new DIModule_GetAppContextFactory(module);
  }
}
