package com.nd.ent.anonymous_name;

import com.nd.sdp.imapp.fix.Hack;
import java.util.HashMap;
import java.util.Map;

/**
 * The names shown for users while the viewer is a guest: each uid gets a stable anonymous name
 * ("匿名用户" and the last four digits of the uid).
 */
public final class AnonymousNameManager {

    private static final AnonymousNameManager INSTANCE = new AnonymousNameManager();
    private final Map<Long, String> names = new HashMap<Long, String>();

    private AnonymousNameManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static AnonymousNameManager getInstance() {
        return INSTANCE;
    }

    public synchronized String getName(long uid) {
        String name = names.get(uid);
        if (name == null) {
            String digits = String.valueOf(Math.abs(uid));
            name = "匿名用户" + (digits.length() > 4 ? digits.substring(digits.length() - 4) : digits);
            names.put(uid, name);
        }
        return name;
    }
}
