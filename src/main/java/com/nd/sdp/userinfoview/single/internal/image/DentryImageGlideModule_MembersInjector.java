package com.nd.sdp.userinfoview.single.internal.image;

import com.nd.ent.Logger2;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets DentryImageGlideModule's injected mILog field from a Dagger Provider. injectMembers throws
 * NullPointerException for a null module and calls the provider on every injection, while
 * injectMILog does the same without the null check. The provider's null check in the constructor
 * is an assert, active only when assertions are enabled.
 */
public final class DentryImageGlideModule_MembersInjector implements MembersInjector<DentryImageGlideModule> {
  private final Provider<Logger2> mILogProvider;

  public DentryImageGlideModule_MembersInjector(Provider<Logger2> mILogProvider) {
    assert mILogProvider != null;
    this.mILogProvider = mILogProvider;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  public static MembersInjector<DentryImageGlideModule> create(Provider<Logger2> mILogProvider) {
    return new DentryImageGlideModule_MembersInjector(mILogProvider);
  }

  @Override
  public void injectMembers(DentryImageGlideModule instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mILog = mILogProvider.get();
  }

  public static void injectMILog(DentryImageGlideModule instance, Provider<Logger2> mILogProvider) {
    instance.mILog = mILogProvider.get();
  }
}
