/*
 * Stores values of one class as JSON text in a private SharedPreferences file, each under the
 * String.valueOf text of its key. get reads the text and parses it with the shared Jackson mapper,
 * put serialises and writes, and storing null removes the entry.
 */
package com.nd.hy.android.commons.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.sdp.imapp.fix.Hack;

/**
 * A persistent cache of values of one class, stored as JSON in the preferences file of the given
 * name. Keys are turned to text with String.valueOf.
 */
public class ObjectCache<K, V> {

    private final SharedPreferences prefs;
    private final Class<V> valueClass;

    public ObjectCache(Context context, String name, Class<V> valueClass) {
        this.prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        this.valueClass = valueClass;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public V get(K key) {
        // A null key reads the entry stored under the text "null", and keys 7 and "7" share one
        // entry.
        String json = prefs.getString(String.valueOf(key), null);
        if (json == null) {
            return null;
        }
        try {
            return ObjectMapperUtils.getMapperInstance().readValue(json, valueClass);
        } catch (Exception e) {
            Log.w("ObjectCache", "unreadable entry " + key, e);
            return null;
        }
    }

    public void put(K key, V value) {
        if (value == null) {
            remove(key);
            return;
        }
        try {
            prefs.edit().putString(String.valueOf(key),
                    ObjectMapperUtils.getMapperInstance().writeValueAsString(value)).apply();
        } catch (Exception e) {
            // A value the mapper cannot serialise is never written, and the caller gets the
            // failure as an IllegalArgumentException.
            throw new IllegalArgumentException("cannot store " + value, e);
        }
    }

    public void remove(K key) {
        prefs.edit().remove(String.valueOf(key)).apply();
    }
}
