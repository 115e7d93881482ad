/*
 * Declares the singleton-scoped component over DIModule and five nested Module classes. It offers
 * four accessors (context, uid, shared operator and session) and ten inject overloads that fill
 * fields of objects the caller already built. DaggerSDKCmp implements it, and DbUtil reaches it
 * through Dagger.instance.getSDKCmp().
 */
package com.nd.sdp.userinfoview.sdk.di;

import android.content.Context;

import com.nd.sdp.userinfoview.sdk.CsSession;
import com.nd.sdp.userinfoview.sdk.ICsSession;
import com.nd.sdp.userinfoview.sdk.IUIVSOperator;
import com.nd.sdp.userinfoview.sdk.UIVSOperator;
import com.nd.sdp.userinfoview.sdk.cache.CacheDao;
import com.nd.sdp.userinfoview.sdk.dao.UserInfoViewDao;
import com.nd.sdp.userinfoview.sdk.db.DbDao;
import com.nd.sdp.userinfoview.sdk.db.DbHandler;
import com.nd.sdp.userinfoview.sdk.interceptor.Interceptor;
import com.nd.sdp.userinfoview.sdk.provider.CacheProvider;
import com.nd.sdp.userinfoview.sdk.provider.DbProvider;
import com.nd.sdp.userinfoview.sdk.provider.NetProvider;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(
  modules = {
    DIModule.class,
    DbDao.Module.class,
    UIVSOperator.Module.class,
    CsSession.Module.class,
    CacheDao.Module.class,
    Interceptor.Module.class
  }
)
public interface SDKCmp {

    /**
     * 获取单例的ApplicationContext
     */
    @AppContext
    Context getAppContext();

    /**
     * 获取用户ID
     *
     * @return 用户ID
     */
    @CurrentUid
    long getCurrentUid();

    // Within one component, operator() and session() return the same instance on every call,
    // because DaggerSDKCmp wraps their providers in DoubleCheck.
    IUIVSOperator operator();

    ICsSession session();

    // The overload is chosen by the argument's static type. An object passed as a supertype would
    // get that type's injector.
    void inject(DbProvider dbProvider);

    void inject(NetProvider netProvider);

    void inject(DbDao dbDao);

    void inject(DbHandler dbHandler);

    void inject(CsSession csSession);

    void inject(CacheProvider cacheProvider);

    void inject(UserInfoViewDao userInfoViewDao);

    void inject(Interceptor interceptor);

    void inject(UIVSOperator uIVSOperator);

    void inject(CacheDao cacheDao);
}
