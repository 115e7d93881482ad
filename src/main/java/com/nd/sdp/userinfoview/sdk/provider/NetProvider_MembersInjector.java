/*
 * Assigns the four injected fields of a NetProvider (the logger, database DAO, cache DAO and
 * interceptor) from providers fixed at construction. injectMembers sets all four in one pass, and
 * each static method sets a single field from a provider passed in per call.
 */
package com.nd.sdp.userinfoview.sdk.provider;

import com.nd.ent.Logger2;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.sdk.cache.ICacheDao;
import com.nd.sdp.userinfoview.sdk.db.IDbDao;
import com.nd.sdp.userinfoview.sdk.interceptor.IInterceptor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NetProvider_MembersInjector implements MembersInjector<NetProvider> {
  private final Provider<Logger2> mILogProvider;

  private final Provider<IDbDao> mIDbDaoProvider;

  private final Provider<ICacheDao> mICacheDaoProvider;

  private final Provider<IInterceptor> mIInterceptorProvider;

  public NetProvider_MembersInjector(
      Provider<Logger2> mILogProvider,
      Provider<IDbDao> mIDbDaoProvider,
      Provider<ICacheDao> mICacheDaoProvider,
      Provider<IInterceptor> mIInterceptorProvider) {
    // Java asserts, so a null provider is rejected only when assertions are enabled.
    assert mILogProvider != null;
    this.mILogProvider = mILogProvider;
    assert mIDbDaoProvider != null;
    this.mIDbDaoProvider = mIDbDaoProvider;
    assert mICacheDaoProvider != null;
    this.mICacheDaoProvider = mICacheDaoProvider;
    assert mIInterceptorProvider != null;
    this.mIInterceptorProvider = mIInterceptorProvider;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  public static MembersInjector<NetProvider> create(
      Provider<Logger2> mILogProvider,
      Provider<IDbDao> mIDbDaoProvider,
      Provider<ICacheDao> mICacheDaoProvider,
      Provider<IInterceptor> mIInterceptorProvider) {
    return new NetProvider_MembersInjector(
        mILogProvider, mIDbDaoProvider, mICacheDaoProvider, mIInterceptorProvider);
  }

  @Override
  public void injectMembers(NetProvider instance) {
    // A null target throws NullPointerException before any provider is read.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mILog = mILogProvider.get();
    instance.mIDbDao = mIDbDaoProvider.get();
    instance.mICacheDao = mICacheDaoProvider.get();
    // Each call asks every provider again, so whether NetProvider instances share one interceptor
    // and its stored list depends on how that provider is scoped.
    instance.mIInterceptor = mIInterceptorProvider.get();
  }

  public static void injectMILog(NetProvider instance, Provider<Logger2> mILogProvider) {
    instance.mILog = mILogProvider.get();
  }

  public static void injectMIDbDao(NetProvider instance, Provider<IDbDao> mIDbDaoProvider) {
    instance.mIDbDao = mIDbDaoProvider.get();
  }

  public static void injectMICacheDao(NetProvider instance, Provider<ICacheDao> mICacheDaoProvider) {
    instance.mICacheDao = mICacheDaoProvider.get();
  }

  /**
   * Sets only mIInterceptor, leaving the other three fields as they were.
   */
  public static void injectMIInterceptor(
      NetProvider instance, Provider<IInterceptor> mIInterceptorProvider) {
    instance.mIInterceptor = mIInterceptorProvider.get();
  }
}
