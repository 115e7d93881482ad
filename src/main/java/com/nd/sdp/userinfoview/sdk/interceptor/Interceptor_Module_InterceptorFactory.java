/*
 * Supplies IInterceptor instances by delegating to Interceptor.Module.interceptor() and rejecting
 * a null result.
 */
package com.nd.sdp.userinfoview.sdk.interceptor;

import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class Interceptor_Module_InterceptorFactory implements Factory<IInterceptor> {
  private final Interceptor.Module module;

  public Interceptor_Module_InterceptorFactory(Interceptor.Module module) {
    assert module != null;
    this.module = module;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public IInterceptor get() {
    // Each get call invokes the module method again; a null return throws with the message below
    // instead of reaching consumers.
    return Preconditions.checkNotNull(
        module.interceptor(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IInterceptor> create(Interceptor.Module module) {
    return new Interceptor_Module_InterceptorFactory(module);
  }
}
