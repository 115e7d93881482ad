/*
 * Pairs a support LruCache of values with a map of put times. get compares an entry's age with
 * expireMs and drops it once too old. Every public method is synchronized on the instance so the
 * two maps stay in step.
 */
package com.nd.module_im.common.utils;

import android.os.SystemClock;
import android.support.v4.util.LruCache;
import com.nd.sdp.imapp.fix.Hack;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An LRU cache whose entries expire {@code expireMs} milliseconds after they were put.
 */
public class ExpiringLruCache<K, V> {

    private final LruCache<K, V> cache;
    /**
     * Put time per key, taken from elapsedRealtime, so changes to the wall clock do not affect
     * expiry.
     */
    private final Map<K, Long> expiry = new LinkedHashMap<>();
    private final long expireMs;

    public ExpiringLruCache(int maxSize, long expireMs) {
        this.cache = new LruCache<K, V>(maxSize) {
            @Override
            protected void entryRemoved(boolean evicted, K key, V oldValue, V newValue) {
                // Only evictions drop the time here. remove and evictAll clear it themselves, and
                // put overwrites it on replacement.
                if (evicted) {
                    expiry.remove(key);
                }
            }
        };
        this.expireMs = expireMs;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public synchronized V get(K key) {
        if (key == null) {
            return null;
        }
        Long time = expiry.get(key);
        // With expireMs 60000 and a put at 1000, a get at 61000 still returns the value, while one
        // at 61001 (age 60001) removes it and returns null.
        if (time != null && SystemClock.elapsedRealtime() - time > expireMs) {
            remove(key);
            return null;
        }
        return cache.get(key);
    }

    public synchronized V put(K key, V value) {
        if (key == null || value == null) {
            // A null key or value is ignored and reported as no previous value.
            return null;
        }
        expiry.put(key, SystemClock.elapsedRealtime());
        return cache.put(key, value);
    }

    public synchronized V remove(K key) {
        if (key == null) {
            return null;
        }
        expiry.remove(key);
        return cache.remove(key);
    }

    public synchronized void evictAll() {
        expiry.clear();
        cache.evictAll();
    }

    public synchronized Map<K, V> snapshot() {
        // The snapshot includes expired entries that no get has removed yet.
        return cache.snapshot();
    }
}
