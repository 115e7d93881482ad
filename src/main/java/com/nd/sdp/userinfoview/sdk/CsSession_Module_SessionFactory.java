/*
 * Adapts CsSession.Module's session() method into a Dagger Factory. Each get() calls session()
 * again and throws a NullPointerException with the given message if it returns null.
 */
package com.nd.sdp.userinfoview.sdk;

import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CsSession_Module_SessionFactory implements Factory<ICsSession> {
  private final CsSession.Module module;

  public CsSession_Module_SessionFactory(CsSession.Module module) {
    assert module != null;
    this.module = module;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public ICsSession get() {
    // Preconditions.checkNotNull returns the value unchanged when it is non-null.
    return Preconditions.checkNotNull(
        module.session(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ICsSession> create(CsSession.Module module) {
    return new CsSession_Module_SessionFactory(module);
  }
}
