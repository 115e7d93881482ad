/*
 * Adapts UserInfoViewModule.getILog to the Factory interface. get() asks the module for a logger
 * on every call, so a shared logger depends on the DoubleCheck wrapper in the component.
 */
package com.nd.sdp.userinfoview.single.di;

import com.nd.ent.Logger2;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserInfoViewModule_GetILogFactory implements Factory<Logger2> {
  private final UserInfoViewModule module;
  
  public UserInfoViewModule_GetILogFactory(UserInfoViewModule module) {  
    assert module != null;
    this.module = module;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }
  
  /**
   * A null logger throws NullPointerException and never reaches the injected classes.
   */
  @Override
  public Logger2 get() {  
    return Preconditions.checkNotNull(module.getILog(), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  public static Factory<Logger2> create(UserInfoViewModule module) {  
    return new UserInfoViewModule_GetILogFactory(module);
  }
}
