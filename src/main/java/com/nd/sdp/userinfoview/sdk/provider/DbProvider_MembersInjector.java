/*
 * Sets the four injected fields of a DbProvider (the logger, database DAO, cache DAO and invalid
 * duration) from providers fixed when the injector is created. injectMembers assigns all four in
 * one pass. Each static inject method assigns one field from a provider passed in per call.
 */
package com.nd.sdp.userinfoview.sdk.provider;

import com.nd.ent.Logger2;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.sdk.cache.ICacheDao;
import com.nd.sdp.userinfoview.sdk.db.IDbDao;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DbProvider_MembersInjector implements MembersInjector<DbProvider> {
  private final Provider<Logger2> mILogProvider;

  private final Provider<IDbDao> mIDbDaoProvider;

  private final Provider<ICacheDao> mICacheDaoProvider;

  /**
   * Yields a boxed Long that is unboxed when assigned to the primitive mInvalidDuration field.
   */
  private final Provider<Long> mInvalidDurationProvider;

  public DbProvider_MembersInjector(
      Provider<Logger2> mILogProvider,
      Provider<IDbDao> mIDbDaoProvider,
      Provider<ICacheDao> mICacheDaoProvider,
      Provider<Long> mInvalidDurationProvider) {
    // Java asserts: they reject a null provider only when assertions are enabled, otherwise the
    // provider is stored as given.
    assert mILogProvider != null;
    this.mILogProvider = mILogProvider;
    assert mIDbDaoProvider != null;
    this.mIDbDaoProvider = mIDbDaoProvider;
    assert mICacheDaoProvider != null;
    this.mICacheDaoProvider = mICacheDaoProvider;
    assert mInvalidDurationProvider != null;
    this.mInvalidDurationProvider = mInvalidDurationProvider;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  public static MembersInjector<DbProvider> create(
      Provider<Logger2> mILogProvider,
      Provider<IDbDao> mIDbDaoProvider,
      Provider<ICacheDao> mICacheDaoProvider,
      Provider<Long> mInvalidDurationProvider) {
    return new DbProvider_MembersInjector(
        mILogProvider, mIDbDaoProvider, mICacheDaoProvider, mInvalidDurationProvider);
  }

  @Override
  public void injectMembers(DbProvider instance) {
    // A null target throws NullPointerException before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks every provider again, so whether DbProvider instances share one DAO or logger
    // is decided by the providers.
    instance.mILog = mILogProvider.get();
    instance.mIDbDao = mIDbDaoProvider.get();
    instance.mICacheDao = mICacheDaoProvider.get();
    instance.mInvalidDuration = mInvalidDurationProvider.get();
  }

  public static void injectMILog(DbProvider instance, Provider<Logger2> mILogProvider) {
    instance.mILog = mILogProvider.get();
  }

  public static void injectMIDbDao(DbProvider instance, Provider<IDbDao> mIDbDaoProvider) {
    instance.mIDbDao = mIDbDaoProvider.get();
  }

  public static void injectMICacheDao(DbProvider instance, Provider<ICacheDao> mICacheDaoProvider) {
    instance.mICacheDao = mICacheDaoProvider.get();
  }

  public static void injectMInvalidDuration(
      DbProvider instance, Provider<Long> mInvalidDurationProvider) {
    instance.mInvalidDuration = mInvalidDurationProvider.get();
  }
}
