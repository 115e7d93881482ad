/*
 * Sets the Logger2 field of a UIVSOperator from a provider, taking a fresh value from it on every
 * injectMembers call. The static helper does the same without the null check on the target.
 */
package com.nd.sdp.userinfoview.sdk;

import com.nd.ent.Logger2;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UIVSOperator_MembersInjector implements MembersInjector<UIVSOperator> {
  private final Provider<Logger2> mILogProvider;

  public UIVSOperator_MembersInjector(Provider<Logger2> mILogProvider) {
    // Only enforced when JVM assertions are enabled.
    assert mILogProvider != null;
    this.mILogProvider = mILogProvider;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  public static MembersInjector<UIVSOperator> create(Provider<Logger2> mILogProvider) {
    return new UIVSOperator_MembersInjector(mILogProvider);
  }

  @Override
  public void injectMembers(UIVSOperator instance) {
    // A null target gets a clear NullPointerException rather than one from the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mILog = mILogProvider.get();
  }

  public static void injectMILog(UIVSOperator instance, Provider<Logger2> mILogProvider) {
    instance.mILog = mILogProvider.get();
  }
}
