package com.nd.hy.android.commons.cache;

import android.content.Context;

/**
 * A persistent key-value cache; see {@link ObjectCache}.
 */
public class KeyValueCache<K, V> extends ObjectCache<K, V> {

    public KeyValueCache(Context context, String name, Class<V> valueClass) {
        super(context, name, valueClass);
    }
}
