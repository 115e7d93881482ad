/*
 * Sets the Context and Logger2 fields of a CsSession from two providers. injectMembers pulls a
 * fresh value from each provider on every call, and the static helpers do the same for one field
 * each.
 */
package com.nd.sdp.userinfoview.sdk;

import android.content.Context;

import com.nd.ent.Logger2;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CsSession_MembersInjector implements MembersInjector<CsSession> {
  private final Provider<Context> mContextProvider;

  private final Provider<Logger2> mILogProvider;

  public CsSession_MembersInjector(Provider<Context> mContextProvider, Provider<Logger2> mILogProvider) {
    // The asserts only run when JVM assertions are enabled; otherwise a null provider is accepted
    // and fails later in get().
    assert mContextProvider != null;
    this.mContextProvider = mContextProvider;
    assert mILogProvider != null;
    this.mILogProvider = mILogProvider;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  public static MembersInjector<CsSession> create(Provider<Context> mContextProvider, Provider<Logger2> mILogProvider) {
    return new CsSession_MembersInjector(mContextProvider, mILogProvider);
  }

  @Override
  public void injectMembers(CsSession instance) {
    // Rejects null up front with a clear message rather than failing on the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mContext = mContextProvider.get();
    instance.mILog = mILogProvider.get();
  }

  /**
   * Each helper sets one field on its own, so a caller can inject a single dependency without the
   * other.
   */
  public static void injectMContext(CsSession instance, Provider<Context> mContextProvider) {
    instance.mContext = mContextProvider.get();
  }

  public static void injectMILog(CsSession instance, Provider<Logger2> mILogProvider) {
    instance.mILog = mILogProvider.get();
  }
}
