/*
 * Keeps user-info entries in memory as a size-bounded LRU cache, keyed by component, uid and extra
 * parameters, and provides it as a singleton ICacheDao through its Dagger module. update merges
 * one entry into the list for its key and replaces an entry that has the same mango id. query
 * returns the list for a key after dropping entries older than a cutoff. A local broadcast whose
 * action is the string form of R.id.uivs_lang_changed empties the whole cache.
 */
package com.nd.sdp.userinfoview.sdk.cache;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.util.LruCache;

import com.nd.ent.TextUtil;
import com.nd.sdp.userinfoview.sdk.InfoKey;
import com.nd.sdp.userinfoview.sdk.R;
import com.nd.sdp.userinfoview.sdk.di.AppContext;
import com.nd.sdp.userinfoview.sdk.di.Dagger;
import com.nd.sdp.userinfoview.sdk.entity.DBUserInfo;

import dagger.Provides;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * cache dao. 缓存
 */
public class CacheDao implements ICacheDao {

    @Inject
    @AppContext
    Context mContext;

    /**
     * The limit counts keys, not entries, because LruCache's default sizeOf is 1 per value. Up to
     * 1000 InfoKey lists are held, however long each list is.
     */
    private static final int CACHE_SIZE = 1000;

    private LruCache<InfoKey, List<DBUserInfo>> mLruCache = new LruCache<>(CACHE_SIZE);

    /**
     * Injection has to run first, because the receiver registration below needs the injected
     * mContext.
     */
    private CacheDao() {
        Dagger.instance.getSDKCmp().inject(this);
        // The action string is String.valueOf of an int id, so a sender must build its action the
        // same way or this receiver will not match it.
        IntentFilter intentFilter = new IntentFilter(String.valueOf(R.id.uivs_lang_changed));
        BroadcastReceiver cfReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // 清空所有缓存
                mLruCache.evictAll();
            }
        };
        LocalBroadcastManager.getInstance(mContext).registerReceiver(cfReceiver, intentFilter);
    }

    @dagger.Module
    public static class Module {

        @Provides
        @Singleton
        ICacheDao dbDao() {
            return new CacheDao();
        }
    }

    /**
     * Entries with the same InfoKey share one list. An existing list is edited in place without a
     * new put: the first entry with an equal mango id is removed and the new one is appended.
     * Otherwise a new one-item list is stored. Example: [a(m1), b(m2)] updated with c(m1) becomes
     * [b, c].
     */
    @Override
    public void update(DBUserInfo dbUserInfo, Map<String, String> extraParams) {
        String componentKey = dbUserInfo.getComponentKey();
        long uid = dbUserInfo.getUid();
        InfoKey infoKey = new InfoKey(componentKey, uid, extraParams);
        List<DBUserInfo> userInfos = mLruCache.get(infoKey);
        if (userInfos != null) {
            ListIterator<DBUserInfo> it = userInfos.listIterator();
            while (it.hasNext()) {
                DBUserInfo next = it.next();
                if (TextUtil.equalsText(dbUserInfo.getMangoId(), next.getMangoId())) {
                    it.remove();
                    // Stops at the first match, so only one entry with that mango id is dropped.
                    break;
                }
            }
            userInfos.add(dbUserInfo);
            return;
        }
        userInfos = new ArrayList<>();
        userInfos.add(dbUserInfo);
        mLruCache.put(infoKey, userInfos);
    }

    /**
     * Returns the cached list itself, filtered in place, so removals also change what the cache
     * holds. A miss yields a fresh empty list that is not stored. Example: with invalidTime 100,
     * entries updated at 90 and 120 leave only the 120 one, and an entry at exactly 100 is kept
     * because the test is strict.
     */
    @NonNull
    @Override
    public List<DBUserInfo> query(String component, long uid, long invalidTime, Map<String, String> extParams) {
        InfoKey infoKey = new InfoKey(component, uid, extParams);
        List<DBUserInfo> userInfos = mLruCache.get(infoKey);
        if (userInfos == null) {
            userInfos = new ArrayList<>();
        }
        ListIterator<DBUserInfo> it = userInfos.listIterator();
        while (it.hasNext()) {
            DBUserInfo next = it.next();
            if (next.getUpdatedTime() < invalidTime) {
                it.remove();
                // Dropping the key once the list is empty stops empty lists from taking LRU slots.
                // The caller still gets the same, now empty, list object.
                if (userInfos.isEmpty()) {
                    mLruCache.remove(infoKey);
                }
            }
        }
        return userInfos;
    }
}
