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
     * False when value or env is empty, uid is zero, or no list is stored for this user and env.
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
     * Returns a copy of the stored items. Gives null, not an empty list, when nothing is stored
     * for this user and env.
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
