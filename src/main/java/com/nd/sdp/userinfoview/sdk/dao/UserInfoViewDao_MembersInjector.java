/*
 * Dagger members injector that sets UserInfoViewDao's mILog logger from a provider. The logger has
 * to be set before getUsersInfosFake logs its delay or an error.
 */
package com.nd.sdp.userinfoview.sdk.dao;

import com.nd.ent.Logger2;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserInfoViewDao_MembersInjector implements MembersInjector<UserInfoViewDao> {
    private final Provider<Logger2> mILogProvider;

    public UserInfoViewDao_MembersInjector(Provider<Logger2> mILogProvider) {
        assert mILogProvider != null;
        this.mILogProvider = mILogProvider;
    }

    public static MembersInjector<UserInfoViewDao> create(Provider<Logger2> mILogProvider) {
        return new UserInfoViewDao_MembersInjector(mILogProvider);
    }

    /**
     * A null instance throws a NullPointerException. Otherwise the provider is asked for a logger
     * on each call.
     */
    @Override
    public void injectMembers(UserInfoViewDao instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.mILog = mILogProvider.get();
    }

    /**
     * Static setter for the single field. Unlike injectMembers, it does not check the instance for
     * null.
     */
    public static void injectMILog(UserInfoViewDao instance, Provider<Logger2> mILogProvider) {
        instance.mILog = mILogProvider.get();
    }
}
