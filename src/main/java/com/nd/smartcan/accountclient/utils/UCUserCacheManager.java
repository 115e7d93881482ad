/*
 * Process-wide cache of users by uid, held in one singleton. putUser fills it and
 * removeUserInfoWithUid drops an entry. userInfoSyncWithUid returns a cached user first, else
 * loads one through the user DAO.
 */
package com.nd.smartcan.accountclient.utils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.accountclient.dao.UCDaoFactory;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Users seen so far, by uid.
 */
public final class UCUserCacheManager {

    private static final UCUserCacheManager INSTANCE = new UCUserCacheManager();
    /**
     * ConcurrentHashMap lets threads read and write at once; it rejects null, so putUser skips a
     * null user.
     */
    private final Map<Long, User> mUsers = new ConcurrentHashMap<>();

    private UCUserCacheManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static UCUserCacheManager getInstance() {
        return INSTANCE;
    }

    public User getCachedUser(long uid) {
        return mUsers.get(uid);
    }

    public void putUser(User user) {
        if (user != null) {
            // A user with an uid already cached replaces the earlier entry.
            mUsers.put(user.getUid(), user);
        }
    }

    public void removeUserInfoWithUid(long uid) {
        // Removing an uid that is not cached does nothing.
        mUsers.remove(uid);
    }

    /** The cached user, else fetched now. */
    public User userInfoSyncWithUid(long uid) throws DaoException {
        User u = mUsers.get(uid);
        if (u != null) {
            return u;
        }
        // A user loaded here is returned as it is, not added to the map; only putUser stores
        // users. DAO failures surface as DaoException.
        return UCDaoFactory.getInstance().newUserDao(false).get(uid, null, true);
    }
}
