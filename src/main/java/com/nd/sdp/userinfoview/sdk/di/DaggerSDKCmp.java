/*
 * Implements SDKCmp by turning the modules' factories into providers once, at construction, and
 * passing them to per-class member injectors. Builder collects the six modules and creates a
 * default for any left unset. build() hands them to initialize, which fills every field, so no
 * accessor or inject call can run earlier. Providers wrapped in DoubleCheck yield one shared
 * instance per component; the current uid and the invalid duration are re-read on each get().
 * Callers either fetch shared objects through the accessors or pass an existing object to an
 * inject overload to have its fields filled.
 */
package com.nd.sdp.userinfoview.sdk.di;

import android.content.Context;

import com.nd.ent.Logger2;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.sdk.CsSession;
import com.nd.sdp.userinfoview.sdk.CsSession_Module_SessionFactory;
import com.nd.sdp.userinfoview.sdk.CsSession_MembersInjector;
import com.nd.sdp.userinfoview.sdk.ICsSession;
import com.nd.sdp.userinfoview.sdk.IUIVSOperator;
import com.nd.sdp.userinfoview.sdk.UIVSOperator;
import com.nd.sdp.userinfoview.sdk.UIVSOperator_Module_GetIUIVSOperatorFactory;
import com.nd.sdp.userinfoview.sdk.UIVSOperator_MembersInjector;
import com.nd.sdp.userinfoview.sdk.cache.CacheDao;
import com.nd.sdp.userinfoview.sdk.cache.CacheDao_Module_DbDaoFactory;
import com.nd.sdp.userinfoview.sdk.cache.CacheDao_MembersInjector;
import com.nd.sdp.userinfoview.sdk.cache.ICacheDao;
import com.nd.sdp.userinfoview.sdk.dao.UserInfoViewDao;
import com.nd.sdp.userinfoview.sdk.dao.UserInfoViewDao_MembersInjector;
import com.nd.sdp.userinfoview.sdk.db.DbDao;
import com.nd.sdp.userinfoview.sdk.db.DbDao_Module_DbDaoFactory;
import com.nd.sdp.userinfoview.sdk.db.DbHandler;
import com.nd.sdp.userinfoview.sdk.db.DbHandler_MembersInjector;
import com.nd.sdp.userinfoview.sdk.db.DbHelper_Factory;
import com.nd.sdp.userinfoview.sdk.db.IDbDao;
import com.nd.sdp.userinfoview.sdk.interceptor.IInterceptor;
import com.nd.sdp.userinfoview.sdk.interceptor.Interceptor;
import com.nd.sdp.userinfoview.sdk.interceptor.Interceptor_Module_InterceptorFactory;
import com.nd.sdp.userinfoview.sdk.interceptor.Interceptor_MembersInjector;
import com.nd.sdp.userinfoview.sdk.provider.CacheProvider;
import com.nd.sdp.userinfoview.sdk.provider.CacheProvider_MembersInjector;
import com.nd.sdp.userinfoview.sdk.provider.DbProvider;
import com.nd.sdp.userinfoview.sdk.provider.DbProvider_MembersInjector;
import com.nd.sdp.userinfoview.sdk.provider.NetProvider;
import com.nd.sdp.userinfoview.sdk.provider.NetProvider_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class DaggerSDKCmp implements SDKCmp {
  private Provider<IUIVSOperator> getIUIVSOperatorProvider;
  private Provider<ICsSession> sessionProvider;
  private Provider<Context> getAppContextProvider;
  private Provider<Long> getCurrentUidProvider;
  private Provider<Logger2> getILogProvider;
  private Provider<IDbDao> dbDaoProvider;
  /**
   * Supplies ICacheDao from CacheDao.Module. By contrast, dbDaoProvider supplies IDbDao from
   * DbDao.Module; the names differ only by the suffix.
   */
  private Provider<ICacheDao> dbDaoProvider2;
  private Provider<Long> getInvalidDurationProvider;
  private MembersInjector<DbProvider> dbProviderMembersInjector;
  private Provider<IInterceptor> interceptorProvider;
  private MembersInjector<NetProvider> netProviderMembersInjector;
  /**
   * A raw Provider whose values go only to DbHandler_MembersInjector. It is not wrapped in
   * DoubleCheck, so no caching is added here.
   */
  private Provider dbHelperProvider;
  private MembersInjector<DbHandler> dbHandlerMembersInjector;
  private MembersInjector<CsSession> csSessionMembersInjector;
  private MembersInjector<CacheProvider> cacheProviderMembersInjector;
  private MembersInjector<UserInfoViewDao> userInfoViewDaoMembersInjector;
  private MembersInjector<Interceptor> interceptorMembersInjector;
  private MembersInjector<UIVSOperator> uIVSOperatorMembersInjector;
  private MembersInjector<CacheDao> cacheDaoMembersInjector;

  private DaggerSDKCmp(Builder builder) {
    assert builder != null;
    initialize(builder);
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Same as builder().build() with every module left at its default.
   */
  public static SDKCmp create() {
    return builder().build();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // DoubleCheck caches the first result, so AppFactory is asked for the context only once per
    // component.
    this.getAppContextProvider =
        DoubleCheck.provider(DIModule_GetAppContextFactory.create(builder.dIModule));
    // Left unscoped so each getCurrentUid() asks UCManager again; caching it would keep returning
    // the first user.
    this.getCurrentUidProvider = DIModule_GetCurrentUidFactory.create(builder.dIModule);
    this.getIUIVSOperatorProvider =
        DoubleCheck.provider(
            UIVSOperator_Module_GetIUIVSOperatorFactory.create(builder.module));
    this.sessionProvider =
        DoubleCheck.provider(CsSession_Module_SessionFactory.create(builder.module2));
    this.getILogProvider = DoubleCheck.provider(DIModule_GetILogFactory.create(builder.dIModule));
    this.dbDaoProvider =
        DoubleCheck.provider(DbDao_Module_DbDaoFactory.create(builder.module3));
    this.dbDaoProvider2 =
        DoubleCheck.provider(CacheDao_Module_DbDaoFactory.create(builder.module4));
    // Also unscoped, so each injection reads the current cache expiration.
    this.getInvalidDurationProvider = DIModule_GetInvalidDurationFactory.create(builder.dIModule);
    this.dbProviderMembersInjector =
        DbProvider_MembersInjector.create(
            getILogProvider, dbDaoProvider, dbDaoProvider2, getInvalidDurationProvider);
    this.interceptorProvider =
        DoubleCheck.provider(
            Interceptor_Module_InterceptorFactory.create(builder.module5));
    this.netProviderMembersInjector =
        NetProvider_MembersInjector.create(
            getILogProvider, dbDaoProvider, dbDaoProvider2, interceptorProvider);
    // The noOp members injector means the helper receives nothing beyond its constructor's
    // context.
    this.dbHelperProvider =
        DbHelper_Factory.create(MembersInjectors.noOp(), getAppContextProvider);
    this.dbHandlerMembersInjector =
        DbHandler_MembersInjector.create(getILogProvider, dbHelperProvider);
    this.csSessionMembersInjector =
        CsSession_MembersInjector.create(getAppContextProvider, getILogProvider);
    this.cacheProviderMembersInjector =
        CacheProvider_MembersInjector.create(dbDaoProvider2, getInvalidDurationProvider);
    this.userInfoViewDaoMembersInjector = UserInfoViewDao_MembersInjector.create(getILogProvider);
    this.interceptorMembersInjector =
        Interceptor_MembersInjector.create(getAppContextProvider, getILogProvider);
    this.uIVSOperatorMembersInjector = UIVSOperator_MembersInjector.create(getILogProvider);
    this.cacheDaoMembersInjector = CacheDao_MembersInjector.create(getAppContextProvider);
  }

  @Override
  public Context getAppContext() {
    return getAppContextProvider.get();
  }

  @Override
  public long getCurrentUid() {
    // Unboxes the provider's Long; the factory's null check ensures there is a value to unbox.
    return getCurrentUidProvider.get();
  }

  @Override
  public IUIVSOperator operator() {
    return getIUIVSOperatorProvider.get();
  }

  @Override
  public ICsSession session() {
    return sessionProvider.get();
  }

  @Override
  public void inject(DbProvider dbProvider) {
    // Fills dbProvider with the shared logger and both DAOs, plus the invalid duration read at
    // this moment.
    dbProviderMembersInjector.injectMembers(dbProvider);
  }

  @Override
  public void inject(NetProvider netProvider) {
    // Fills netProvider with the shared logger, both DAOs and the shared interceptor.
    netProviderMembersInjector.injectMembers(netProvider);
  }

  @Override
  public void inject(DbDao dbDao) {
    // DbDao gets a no-op injector: the call leaves the object unchanged and exists to satisfy
    // SDKCmp.
    MembersInjectors.<DbDao>noOp().injectMembers(dbDao);
  }

  @Override
  public void inject(DbHandler dbHandler) {
    // Fills dbHandler with the shared logger and a helper obtained from dbHelperProvider.
    dbHandlerMembersInjector.injectMembers(dbHandler);
  }

  @Override
  public void inject(CsSession csSession) {
    csSessionMembersInjector.injectMembers(csSession);
  }

  @Override
  public void inject(CacheProvider cacheProvider) {
    cacheProviderMembersInjector.injectMembers(cacheProvider);
  }

  @Override
  public void inject(UserInfoViewDao userInfoViewDao) {
    userInfoViewDaoMembersInjector.injectMembers(userInfoViewDao);
  }

  @Override
  public void inject(Interceptor interceptor) {
    interceptorMembersInjector.injectMembers(interceptor);
  }

  @Override
  public void inject(UIVSOperator uIVSOperator) {
    uIVSOperatorMembersInjector.injectMembers(uIVSOperator);
  }

  @Override
  public void inject(CacheDao cacheDao) {
    cacheDaoMembersInjector.injectMembers(cacheDao);
  }

  public static final class Builder {
    private DIModule dIModule;
    private UIVSOperator.Module module;
    private CsSession.Module module2;
    private DbDao.Module module3;
    private CacheDao.Module module4;
    private Interceptor.Module module5;

    private Builder() {
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }

    /**
     * Any module not supplied is created through its no-argument constructor, so initialize never
     * receives a null module. Calling build twice on one builder shares the module objects between
     * two components, but each component gets its own DoubleCheck singletons.
     */
    public SDKCmp build() {
      if (dIModule == null) {
        dIModule = new DIModule();
      }
      if (module == null) {
        this.module = new UIVSOperator.Module();
      }
      if (module2 == null) {
        this.module2 = new CsSession.Module();
      }
      if (module3 == null) {
        this.module3 = new DbDao.Module();
      }
      if (module4 == null) {
        this.module4 = new CacheDao.Module();
      }
      if (module5 == null) {
        this.module5 = new Interceptor.Module();
      }
      return new DaggerSDKCmp(this);
    }

    public Builder dIModule(DIModule dIModule) {
      this.dIModule = Preconditions.checkNotNull(dIModule);
      return this;
    }

    /**
     * The module setters are overloads told apart only by parameter type. Each rejects null with
     * NullPointerException and writes a different numbered field; for example, DbDao.Module goes
     * to module3, not module.
     */
    public Builder module(DbDao.Module module) {
      this.module3 = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder module(UIVSOperator.Module module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder module(CsSession.Module module) {
      this.module2 = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder module(CacheDao.Module module) {
      this.module4 = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder module(Interceptor.Module module) {
      this.module5 = Preconditions.checkNotNull(module);
      return this;
    }
  }
}
