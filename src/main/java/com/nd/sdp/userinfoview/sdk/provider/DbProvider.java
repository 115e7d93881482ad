/*
 * Answers user-info requests from the database DAO for ids still left in the caller's list, using
 * the same cutoff rule as CacheProvider. It copies every row found into the cache, so the next
 * request can be served by the higher-priority CacheProvider. An interruption during a query is
 * logged and rethrown as UIVException. Priority 101 places it between the cache (102) and the
 * network (100).
 */
package com.nd.sdp.userinfoview.sdk.provider;

import android.support.annotation.NonNull;

import com.nd.ent.LogManager;
import com.nd.ent.Logger2;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.sdk.UIVException;
import com.nd.sdp.userinfoview.sdk.cache.ICacheDao;
import com.nd.sdp.userinfoview.sdk.db.IDbDao;
import com.nd.sdp.userinfoview.sdk.di.Dagger;
import com.nd.sdp.userinfoview.sdk.di.InvalidDuration;
import com.nd.sdp.userinfoview.sdk.entity.DBUserInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class DbProvider implements IProvider {

    private static final String TAG = "DbProvider";
    @Inject
    IDbDao mIDbDao;

    @Inject
    ICacheDao mICacheDao;

    @Inject
    @InvalidDuration
    long mInvalidDuration;

    @Inject
    Logger2 mILog;

    public DbProvider() {
        Dagger.instance.getSDKCmp().inject(this);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    @NonNull
    public List<DBUserInfo> getInfos(String bingId, List<Long> userIds, Map<String, String> ext) throws UIVException {
        List<DBUserInfo> result = new ArrayList<>();

        long now = System.currentTimeMillis();
        // Cutoff passed to the DAO, e.g. 5000000 - 3600000 = 1400000 for a one-hour duration.
        long invalidTimePoint = now - mInvalidDuration;
        try {

            Iterator<Long> iterator = userIds.iterator();
            while (iterator.hasNext()) {
                Long userId = iterator.next();
                List<DBUserInfo> list = mIDbDao.query(bingId, userId, invalidTimePoint, ext);
                // A null or empty result keeps the id in the caller's list for the next provider.
                if (null != list && list.size() > 0) {
                    result.addAll(list);
                    iterator.remove();
                }
            }

            // 存入缓存
            for (DBUserInfo dbUserInfo : result) {
                // Cache updates run only after every id was queried, so an interrupted query
                // leaves nothing from this call cached.
                mICacheDao.update(dbUserInfo, ext);
            }

        } catch (InterruptedException e) {
            mILog.warnWithThrowable(TAG, LogManager.messageOf(e), e);
            throw new UIVException(e);
        }
        return result;
    }

    @Override
    public int getPriority() {
        return 101;
    }

    @Override
    public int compareTo(@NonNull IProvider o) {
        return o.getPriority() - getPriority();
    }
}
