/*
 * Dagger factory that exposes CacheDao.Module.dbDao as a Factory of ICacheDao. Each get calls
 * dbDao, which builds a new CacheDao, and a null result fails the checkNotNull.
 */
package com.nd.sdp.userinfoview.sdk.cache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CacheDao_Module_DbDaoFactory implements Factory<ICacheDao> {
    private final CacheDao.Module module;

    public CacheDao_Module_DbDaoFactory(CacheDao.Module module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public ICacheDao get() {
        return Preconditions.checkNotNull(
                module.dbDao(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ICacheDao> create(CacheDao.Module module) {
        return new CacheDao_Module_DbDaoFactory(module);
    }
}
