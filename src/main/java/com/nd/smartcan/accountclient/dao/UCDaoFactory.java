/*
 * A process-wide singleton that hands out DAOs. A custom INewDao set through setNewDao takes over
 * both kinds; otherwise a new UserDao or OrgNodeCacheDao is created on each call. withLocal sets
 * the default cache use for newUserDao().
 */
package com.nd.smartcan.accountclient.dao;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Hands out the account DAOs.
 */
public final class UCDaoFactory {

    private static final UCDaoFactory INSTANCE = new UCDaoFactory();
    /**
     * Both fields are volatile, so a change made on one thread is seen by DAOs requested on other
     * threads.
     */
    private volatile boolean mWithLocal = true;
    private volatile INewDao mNewDao;

    private UCDaoFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static UCDaoFactory getInstance() {
        return INSTANCE;
    }

    /** Whether DAOs may answer from the local cache. */
    public UCDaoFactory withLocal(boolean withLocal) {
        mWithLocal = withLocal;
        return this;
    }

    public void setNewDao(INewDao newDao) {
        mNewDao = newDao;
    }

    public UserDao newUserDao() {
        return newUserDao(mWithLocal);
    }

    public UserDao newUserDao(boolean withLocal) {
        // The field is read once into a local, so the null check and the call always use the same
        // value even if setNewDao runs in between.
        INewDao d = mNewDao;
        return d != null ? d.newUserDao(withLocal) : new UserDao(withLocal);
    }

    public OrgNodeDao newOrgNodeDao() {
        INewDao d = mNewDao;
        return d != null ? d.newOrgNodeDao() : new OrgNodeCacheDao();
    }
}
