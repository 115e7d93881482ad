/*
 * Adds no behaviour to ObjectCache: keys of any type are stored under their String.valueOf text,
 * and values as JSON of the given class.
 */
package com.nd.hy.android.commons.cache;

import android.content.Context;
import com.nd.sdp.imapp.fix.Hack;

/**
 * A persistent key-value cache; see {@link ObjectCache}.
 */
public class KeyValueCache<K, V> extends ObjectCache<K, V> {

    public KeyValueCache(Context context, String name, Class<V> valueClass) {
        super(context, name, valueClass);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
