package com.nd.hy.android.commons.cache;

import android.content.Context;
import com.nd.sdp.imapp.fix.Hack;

/**
 * A persistent cache with text keys; see {@link ObjectCache}.
 */
public class ACache<V> extends ObjectCache<String, V> {

    public ACache(Context context, String name, Class<V> valueClass) {
        super(context, name, valueClass);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
