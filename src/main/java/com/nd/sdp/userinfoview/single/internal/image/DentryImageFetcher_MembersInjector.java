package com.nd.sdp.userinfoview.single.internal.image;

import com.nd.ent.Logger2;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.sdk.ICsSession;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills DentryImageFetcher's two injected fields, mILog and mICsSession, from Dagger providers.
 * injectMembers rejects a null instance with NullPointerException and calls each provider on every
 * injection; the static inject methods do the same for a single field without the null check. The
 * constructor's null checks are asserts, so they only run when assertions are enabled.
 */
public final class DentryImageFetcher_MembersInjector implements MembersInjector<DentryImageFetcher> {
  private final Provider<Logger2> mILogProvider;

  private final Provider<ICsSession> mICsSessionProvider;

  public DentryImageFetcher_MembersInjector(
      Provider<Logger2> mILogProvider, 
      Provider<ICsSession> mICsSessionProvider) {
    assert mILogProvider != null;
    this.mILogProvider = mILogProvider;
    assert mICsSessionProvider != null;
    this.mICsSessionProvider = mICsSessionProvider;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  public static MembersInjector<DentryImageFetcher> create(
      Provider<Logger2> mILogProvider, 
      Provider<ICsSession> mICsSessionProvider) {
    return new DentryImageFetcher_MembersInjector(mILogProvider, mICsSessionProvider);
  }

  @Override
  public void injectMembers(DentryImageFetcher instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Provider.get() runs for every injected instance, so whether fetchers share a logger or
    // session depends on the provider.
    instance.mILog = mILogProvider.get();
    instance.mICsSession = mICsSessionProvider.get();
  }

  public static void injectMILog(DentryImageFetcher instance, Provider<Logger2> mILogProvider) {
    instance.mILog = mILogProvider.get();
  }

  public static void injectMICsSession(
      DentryImageFetcher instance, Provider<ICsSession> mICsSessionProvider) {
    instance.mICsSession = mICsSessionProvider.get();
  }
}
