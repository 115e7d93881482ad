/*
 * Persists a first-launch flag for each student in the "FIRST_LAUNCHER" ObjectCache under the key
 * "FIRST_" plus the student id. Reading a student with no stored entry returns false rather than
 * null.
 */
package com.nd.hy.android.hermes.assist.cache;

import com.nd.hy.android.commons.cache.ObjectCache;
import com.nd.hy.android.hermes.frame.base.AppContext2;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 首次登陆
 */
public class FirstLaunchCache {

    private static final ObjectCache<String, Boolean> cache = new ObjectCache<>(AppContext2.getContext(), "FIRST_LAUNCHER",
            Boolean.class);

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void setFirstLaunch(String studentId, Boolean firstLaunch) {
        // A null studentId becomes the key "FIRST_null" through string concatenation.
        cache.put("FIRST_" + studentId, firstLaunch);
    }

    public static Boolean getFirstLaunch(String studentId) {
        Boolean result = cache.get("FIRST_" + studentId);
        return result == null ? Boolean.valueOf(false) : result;
    }

}
