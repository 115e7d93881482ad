/*
 * Dagger members injector that sets CacheDao's package-private mContext from a Context provider.
 * CacheDao's constructor reads mContext right after injection, so the field has to be filled by
 * then.
 */
package com.nd.sdp.userinfoview.sdk.cache;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CacheDao_MembersInjector implements MembersInjector<CacheDao> {
    private final Provider<Context> mContextProvider;

    public CacheDao_MembersInjector(Provider<Context> mContextProvider) {
        assert mContextProvider != null;
        this.mContextProvider = mContextProvider;
    }

    public static MembersInjector<CacheDao> create(Provider<Context> mContextProvider) {
        return new CacheDao_MembersInjector(mContextProvider);
    }

    /**
     * Asks the provider on every call. A null instance is rejected with a NullPointerException
     * before the provider is used.
     */
    @Override
    public void injectMembers(CacheDao instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.mContext = mContextProvider.get();
    }

    /**
     * Static form that needs no injector instance. Unlike injectMembers, it does not check the
     * instance for null.
     */
    public static void injectMContext(CacheDao instance, Provider<Context> mContextProvider) {
        instance.mContext = mContextProvider.get();
    }
}
