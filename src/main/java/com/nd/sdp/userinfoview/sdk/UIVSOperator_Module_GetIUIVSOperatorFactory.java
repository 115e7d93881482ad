/*
 * Adapts UIVSOperator.Module's getIUIVSOperator method into a Dagger Factory. Each get() calls
 * that method again and throws a NullPointerException with the given message if it returns null.
 */
package com.nd.sdp.userinfoview.sdk;

import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UIVSOperator_Module_GetIUIVSOperatorFactory
    implements Factory<IUIVSOperator> {
  private final UIVSOperator.Module module;

  public UIVSOperator_Module_GetIUIVSOperatorFactory(UIVSOperator.Module module) {
    assert module != null;
    this.module = module;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public IUIVSOperator get() {
    // Each call reaches getIUIVSOperator, which builds a new UIVSOperator, so reuse depends on the
    // scope that wraps this factory.
    return Preconditions.checkNotNull(
        module.getIUIVSOperator(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IUIVSOperator> create(UIVSOperator.Module module) {
    return new UIVSOperator_Module_GetIUIVSOperatorFactory(module);
  }
}
