/*
 * Base for caches that map a per-user, per-environment key to one entry; each subclass creates the
 * entries map.
 */
package com.nd.module_emotion.smiley.sdk.manager.data;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;

public abstract class BaseCache<M> {

    protected Map<String, M> entries;

    public BaseCache() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * For example, uid 42 and env "dev" give "42+::+dev". Gives null when uid is not positive or
     * env is empty.
     */
    protected static String buildKey(long uid, String env) {
        return uid > 0 && !TextUtils.isEmpty(env) ? (uid + "+::+" + env) : null;
    }

}
