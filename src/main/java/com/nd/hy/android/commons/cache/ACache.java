package com.nd.hy.android.commons.cache;

import android.content.Context;

/**
 * A persistent cache with text keys; see {@link ObjectCache}.
 */
public class ACache<V> extends ObjectCache<String, V> {

    public ACache(Context context, String name, Class<V> valueClass) {
        super(context, name, valueClass);
    }
}
