/*
 * Keeps values in an LruCache of at most maxSize entries and treats each as missing once more than
 * expireMillis of SystemClock.elapsedRealtime has passed since its put. Expiry is lazy: only get
 * checks an entry's age and removes it, so stale entries keep their slots until they are read,
 * replaced or evicted. Every public method synchronizes on the instance.
 */
package com.nd.im.contactscache.util;

import android.os.SystemClock;
import android.support.v4.util.LruCache;
import com.nd.sdp.imapp.fix.Hack;

/**
 * An LRU cache whose entries expire a fixed time after they were put.
 *
 * @param <K> key type
 * @param <V> value type
 */
public class ExpiringCache<K, V> {
    private final LruCache<K, Entry<V>> cache;
    private final long expireMillis;

    private static class Entry<V> {
        final V value;
        final long putTime;

        Entry(V value, long putTime) {
            this.value = value;
            this.putTime = putTime;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public ExpiringCache(int maxSize, long expireMillis) {
        this.cache = new LruCache<>(maxSize);
        this.expireMillis = expireMillis;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public synchronized V get(K key) {
        if (key == null) {
            return null;
        }
        Entry<V> entry = cache.get(key);
        if (entry == null) {
            return null;
        }
        // The comparison is strictly greater. With expireMillis 60000 and putTime 1000, a get at
        // 61000 still returns the value, and a get at 61001 removes it.
        if (SystemClock.elapsedRealtime() - entry.putTime > expireMillis) {
            cache.remove(key);
            return null;
        }
        return entry.value;
    }

    public synchronized void put(K key, V value) {
        if (key == null || value == null) {
            return;
        }
        cache.put(key, new Entry<>(value, SystemClock.elapsedRealtime()));
    }

    public synchronized void remove(K key) {
        if (key != null) {
            cache.remove(key);
        }
    }

    public synchronized void clear() {
        cache.evictAll();
    }
}
