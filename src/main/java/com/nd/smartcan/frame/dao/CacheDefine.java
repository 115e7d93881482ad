/*
 * Keeps list pages in memory for one data source at a time. A ListDataLayer wraps a
 * DataSourceDefine and maps each key to the list and the time it was stored. get drops an entry
 * once it is older than the source's expire seconds.
 */
package com.nd.smartcan.frame.dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.model.DataSourceDefine;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The memory cache layers of {@link CacheDao}.
 */
public final class CacheDefine {

    private CacheDefine() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** Cached list pages of one data source, by expanded URL, valid for the source's expire seconds. */
    public static class ListDataLayer {

        private final DataSourceDefine mDefine;
        /**
         * The map is a ConcurrentHashMap, so pages can be read and stored from several threads,
         * but a null key makes get and put throw.
         */
        private final Map<String, Entry> mCache = new ConcurrentHashMap<>();

        private static final class Entry {
            final long time;
            final List<?> items;

            Entry(long time, List<?> items) {
                this.time = time;
                this.items = items;
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }
        }

        public ListDataLayer(DataSourceDefine define) {
            mDefine = define;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public DataSourceDefine getDefine() {
            return mDefine;
        }

        public List<?> get(String key) {
            Entry e = mCache.get(key);
            if (e == null) {
                return null;
            }
            // Expiry is checked only here, on read. With expire 60, an entry put at 0 ms is still
            // returned at 60000 ms and is removed at 60001 ms. An expire of 0 or less keeps
            // entries until put replaces them or clear runs.
            if (mDefine.getExpire() > 0 && System.currentTimeMillis() - e.time > mDefine.getExpire() * 1000L) {
                mCache.remove(key);
                return null;
            }
            return e.items;
        }

        /**
         * Stores the list reference itself and restarts the entry's clock, so putting the same key
         * again renews its lifetime.
         */
        public void put(String key, List<?> items) {
            mCache.put(key, new Entry(System.currentTimeMillis(), items));
        }

        public void clear() {
            mCache.clear();
        }
    }
}
