/*
 * Persists integer totals in the "total_cache" ObjectCache, prefixing each caller key with
 * "Total_". A write removes any old entry before putting the new one, and a missing entry reads as
 * 0.
 */
package com.nd.hy.android.hermes.assist.cache;

import com.nd.hy.android.commons.cache.ObjectCache;
import com.nd.hy.android.hermes.frame.base.AppContext2;
import com.nd.sdp.imapp.fix.Hack;

public class TotalCountCache {
    private static final ObjectCache<String, Integer> cache = new ObjectCache<>(AppContext2.getContext(),
            "total_cache", Integer.class);

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void putTotal(String cacheKey, Integer total) {
        // Both calls use the same prefixed key, so putTotal("a", 5) replaces whatever "Total_a"
        // held.
        cache.remove("Total_" + cacheKey);
        cache.put("Total_" + cacheKey, total);
    }

    public static int getTotal(String cacheKey) {
        Integer total = cache.get("Total_" + cacheKey);
        // Unboxes a stored value; no entry gives 0, so a stored 0 and a missing entry look the
        // same to callers.
        return total == null ? 0 : total;
    }
}
