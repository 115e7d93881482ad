/*
 * Fills a CacheProvider's ICacheDao and invalid-duration fields from providers fixed at
 * construction. injectMembers sets both, and each static method sets a single field.
 */
package com.nd.sdp.userinfoview.sdk.provider;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.sdk.cache.ICacheDao;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CacheProvider_MembersInjector implements MembersInjector<CacheProvider> {
  private final Provider<ICacheDao> mICacheDaoProvider;

  /**
   * Supplies a boxed Long that is unboxed when assigned to the primitive mInvalidDuration field.
   */
  private final Provider<Long> mInvalidDurationProvider;

  public CacheProvider_MembersInjector(
      Provider<ICacheDao> mICacheDaoProvider, Provider<Long> mInvalidDurationProvider) {
    // Java asserts, checked only when assertions are enabled; otherwise each provider is stored as
    // given.
    assert mICacheDaoProvider != null;
    this.mICacheDaoProvider = mICacheDaoProvider;
    assert mInvalidDurationProvider != null;
    this.mInvalidDurationProvider = mInvalidDurationProvider;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  public static MembersInjector<CacheProvider> create(
      Provider<ICacheDao> mICacheDaoProvider, Provider<Long> mInvalidDurationProvider) {
    return new CacheProvider_MembersInjector(mICacheDaoProvider, mInvalidDurationProvider);
  }

  @Override
  public void injectMembers(CacheProvider instance) {
    // A null instance throws NullPointerException before either provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mICacheDao = mICacheDaoProvider.get();
    // Each call asks both providers again, so the providers decide whether instances share one
    // DAO.
    instance.mInvalidDuration = mInvalidDurationProvider.get();
  }

  public static void injectMICacheDao(
      CacheProvider instance, Provider<ICacheDao> mICacheDaoProvider) {
    instance.mICacheDao = mICacheDaoProvider.get();
  }

  public static void injectMInvalidDuration(
      CacheProvider instance, Provider<Long> mInvalidDurationProvider) {
    instance.mInvalidDuration = mInvalidDurationProvider.get();
  }
}
