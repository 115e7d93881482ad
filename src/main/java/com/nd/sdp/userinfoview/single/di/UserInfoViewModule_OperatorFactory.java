/*
 * Adapts UserInfoViewModule.operator to Factory. Being in the same package lets it call that
 * package-private provider method for the component.
 */
package com.nd.sdp.userinfoview.single.di;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.sdk.IUIVSOperator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserInfoViewModule_OperatorFactory implements Factory<IUIVSOperator> {
  private final UserInfoViewModule module;
  
  public UserInfoViewModule_OperatorFactory(UserInfoViewModule module) {  
    assert module != null;
    this.module = module;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }
  
  /**
   * Each call goes to the SDK component again. A null operator throws NullPointerException with
   * the message below.
   */
  @Override
  public IUIVSOperator get() {  
    return Preconditions.checkNotNull(module.operator(), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  public static Factory<IUIVSOperator> create(UserInfoViewModule module) {  
    return new UserInfoViewModule_OperatorFactory(module);
  }
}
