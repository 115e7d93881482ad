/*
 * Wraps UserInfoGroupModule.getAppContext as a Dagger Factory. It calls the module on every get(),
 * and the one-time caching comes from the DoubleCheck wrapper the component adds.
 */
package com.nd.sdp.userinfoview.group.di;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserInfoGroupModule_GetAppContextFactory implements Factory<Context> {
  private final UserInfoGroupModule module;

  public UserInfoGroupModule_GetAppContextFactory(UserInfoGroupModule module) {
    assert module != null;
    this.module = module;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public Context get() {
    // A null context from the module becomes a NullPointerException with this message instead of
    // being injected.
    return Preconditions.checkNotNull(
      module.getAppContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Context> create(UserInfoGroupModule module) {
    return new UserInfoGroupModule_GetAppContextFactory(module);
  }
}
