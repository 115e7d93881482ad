/*
 * Dagger members injector that fills DbHandler's logger and DbHelper fields from their providers.
 * DbHandler's constructor uses mDbHelper right after injection, so both fields must be set by
 * then.
 */
package com.nd.sdp.userinfoview.sdk.db;

import com.nd.ent.Logger2;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DbHandler_MembersInjector implements MembersInjector<DbHandler> {
    private final Provider<Logger2> mILogProvider;
    private final Provider<DbHelper> mDbHelperProvider;

    public DbHandler_MembersInjector(Provider<Logger2> mILogProvider, Provider<DbHelper> mDbHelperProvider) {
        assert mILogProvider != null;
        this.mILogProvider = mILogProvider;
        assert mDbHelperProvider != null;
        this.mDbHelperProvider = mDbHelperProvider;
    }

    public static MembersInjector<DbHandler> create(Provider<Logger2> mILogProvider, Provider<DbHelper> mDbHelperProvider) {
        return new DbHandler_MembersInjector(mILogProvider, mDbHelperProvider);
    }

    /**
     * A null instance throws a NullPointerException before either provider is asked. Otherwise
     * both fields are set in one pass.
     */
    @Override
    public void injectMembers(DbHandler instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.mILog = mILogProvider.get();
        instance.mDbHelper = mDbHelperProvider.get();
    }

    /**
     * The static setters inject each field on its own. Neither setter checks the instance for
     * null.
     */
    public static void injectMILog(DbHandler instance, Provider<Logger2> mILogProvider) {
        instance.mILog = mILogProvider.get();
    }

    public static void injectMDbHelper(DbHandler instance, Provider<DbHelper> mDbHelperProvider) {
        instance.mDbHelper = mDbHelperProvider.get();
    }
}
