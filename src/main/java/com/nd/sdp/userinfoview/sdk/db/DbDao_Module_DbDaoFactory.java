/*
 * Dagger factory that exposes DbDao.Module.dbDao as a Factory of IDbDao. Each get builds a new
 * DbDao and its thread, and a null result fails the checkNotNull.
 */
package com.nd.sdp.userinfoview.sdk.db;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DbDao_Module_DbDaoFactory implements Factory<IDbDao> {
    private final DbDao.Module module;

    public DbDao_Module_DbDaoFactory(DbDao.Module module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public IDbDao get() {
        return Preconditions.checkNotNull(
                module.dbDao(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<IDbDao> create(DbDao.Module module) {
        return new DbDao_Module_DbDaoFactory(module);
    }
}
