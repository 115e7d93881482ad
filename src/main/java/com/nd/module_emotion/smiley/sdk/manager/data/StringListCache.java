/*
 * Per-user, per-environment lists of strings that reject duplicates: add appends a value only when
 * contains doesn't already find it, and matching is exact string equality. Lists are created
 * lazily per key and returned as copies.
 */
package com.nd.module_emotion.smiley.sdk.manager.data;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.List;

public class StringListCache extends BaseCache<MatchableList<String>> {

    public StringListCache() {
        entries = new HashMap<String, MatchableList<String>>();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * False for an empty value, uid 0 or an empty env. A negative uid passes this check, but
     * buildKey then gives null, and no entry is ever stored under a null key because add returns
     * early.
     */
    public boolean contains(String value, long uid, String env) {
        boolean contains = false;
        if (!TextUtils.isEmpty(value) && uid != 0 && !TextUtils.isEmpty(env)) {
            String key = buildKey(uid, env);
            if (entries.containsKey(key)) {
                MatchableList<String> matchableList = entries.get(key);
                contains = matchableList.containsMatch(value);
            }
        }
        return contains;
    }

    /**
     * Adds value to the list of this user and env. False, and nothing added, when contains is
     * already true for it, or value or env is empty, or uid is not positive.
     */
    public boolean add(String value, long uid, String env) {
        String key = buildKey(uid, env);
        if (TextUtils.isEmpty(value) || key == null || contains(value, uid, env)) {
            return false;
        }
        if (!entries.containsKey(key)) {
            // The list for a key is created on its first add. Its matches uses equals, and the
            // item is never null there because empty values are refused.
            entries.put(key, new MatchableList<String>() {
                @Override
                public boolean matches(String item, String value) {
                    return item.equals(value);
                }
            });
        }
        entries.get(key).add(value);
        return true;
    }

    /**
     * Returns a copy of the values in insertion order. Returns null, not an empty list, when uid
     * is 0, env is empty, or nothing was added for this key.
     */
    public List<String> getValues(long uid, String env) {
        List<String> values = null;
        if (uid != 0 && !TextUtils.isEmpty(env)) {
            String key = buildKey(uid, env);
            if (entries.containsKey(key)) {
                MatchableList<String> matchableList = entries.get(key);
                values = matchableList.toList();
            }
        }
        return values;
    }

}
