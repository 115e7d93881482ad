/*
 * Answers user-info requests from the cache DAO, keeping only entries that pass the injected
 * invalid-duration cutoff. It removes each served user id from the caller's list, so later
 * providers handle only the rest. Its priority 102 sorts it before DbProvider (101) and
 * NetProvider (100).
 */
package com.nd.sdp.userinfoview.sdk.provider;

import android.support.annotation.NonNull;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.sdk.UIVException;
import com.nd.sdp.userinfoview.sdk.cache.ICacheDao;
import com.nd.sdp.userinfoview.sdk.di.Dagger;
import com.nd.sdp.userinfoview.sdk.di.InvalidDuration;
import com.nd.sdp.userinfoview.sdk.entity.DBUserInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class CacheProvider implements IProvider {

    @Inject
    ICacheDao mICacheDao;

    @Inject
    @InvalidDuration
    long mInvalidDuration;

    public CacheProvider() {
        Dagger.instance.getSDKCmp().inject(this);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    @NonNull
    public List<DBUserInfo> getInfos(String bingId, List<Long> userIds, Map<String, String> ext) throws UIVException {
        long now = System.currentTimeMillis();
        // Cutoff handed to the DAO, e.g. with a duration of 60000 ms at now = 1000000 it is
        // 940000.
        long validTimePoint = now - mInvalidDuration;

        List<DBUserInfo> result = new ArrayList<>();

        Iterator<Long> iterator = userIds.iterator();
        while (iterator.hasNext()) {
            Long userId = iterator.next();
            List<DBUserInfo> fromCache = mICacheDao.query(bingId, userId, validTimePoint, ext);
            if (null != fromCache && !fromCache.isEmpty()) {
                result.addAll(fromCache);
                // Removing through the iterator changes the caller's list, so userIds must be
                // modifiable; ids with no cached rows stay in it.
                iterator.remove();
            }
        }

        return result;
    }

    @Override
    public int getPriority() {
        return 102;
    }

    @Override
    public int compareTo(@NonNull IProvider o) {
        // Higher priority sorts first: compared with NetProvider this gives 100 - 102 = -2,
        // placing the cache ahead.
        return o.getPriority() - getPriority();
    }
}
