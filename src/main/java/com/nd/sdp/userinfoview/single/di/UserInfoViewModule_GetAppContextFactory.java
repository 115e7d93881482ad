/*
 * Adapts UserInfoViewModule.getAppContext to the Factory interface so the component can wrap it in
 * a caching provider. Each get() calls the module method again.
 */
package com.nd.sdp.userinfoview.single.di;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserInfoViewModule_GetAppContextFactory implements Factory<Context> {
  private final UserInfoViewModule module;
  
  public UserInfoViewModule_GetAppContextFactory(UserInfoViewModule module) {  
    assert module != null;
    this.module = module;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }
  
  /**
   * A null context from the module throws NullPointerException with the given message and is never
   * returned.
   */
  @Override
  public Context get() {  
    return Preconditions.checkNotNull(module.getAppContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  public static Factory<Context> create(UserInfoViewModule module) {  
    return new UserInfoViewModule_GetAppContextFactory(module);
  }
}
