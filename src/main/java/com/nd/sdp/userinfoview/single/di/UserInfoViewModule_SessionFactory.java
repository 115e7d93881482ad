/*
 * Adapts the package-private UserInfoViewModule.session method to Factory so the component can
 * cache the session in a DoubleCheck provider.
 */
package com.nd.sdp.userinfoview.single.di;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.sdk.ICsSession;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserInfoViewModule_SessionFactory implements Factory<ICsSession> {
  private final UserInfoViewModule module;
  
  public UserInfoViewModule_SessionFactory(UserInfoViewModule module) {  
    assert module != null;
    this.module = module;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }
  
  /**
   * A null session throws NullPointerException. Nothing here caches the value, so repeated get()
   * calls repeat the lookup.
   */
  @Override
  public ICsSession get() {  
    return Preconditions.checkNotNull(module.session(), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  public static Factory<ICsSession> create(UserInfoViewModule module) {  
    return new UserInfoViewModule_SessionFactory(module);
  }
}
