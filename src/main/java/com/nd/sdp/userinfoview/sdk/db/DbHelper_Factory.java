/*
 * Dagger factory that builds a DbHelper from a Context provider and then runs members injection on
 * it. Each get constructs a new helper, so sharing one helper depends on how the component scopes
 * this binding.
 */
package com.nd.sdp.userinfoview.sdk.db;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class DbHelper_Factory implements Factory<DbHelper> {
    private final MembersInjector<DbHelper> dbHelperMembersInjector;
    private final Provider<Context> contextProvider;

    public DbHelper_Factory(MembersInjector<DbHelper> dbHelperMembersInjector,
                            Provider<Context> contextProvider) {
        assert dbHelperMembersInjector != null;
        this.dbHelperMembersInjector = dbHelperMembersInjector;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public DbHelper get() {
        // Constructor injection happens first, then field injection through
        // MembersInjectors.injectMembers, which returns the same instance.
        return MembersInjectors.injectMembers(dbHelperMembersInjector, new DbHelper(contextProvider.get()));
    }

    public static Factory<DbHelper> create(MembersInjector<DbHelper> dbHelperMembersInjector,
                                           Provider<Context> contextProvider) {
        return new DbHelper_Factory(dbHelperMembersInjector, contextProvider);
    }
}
