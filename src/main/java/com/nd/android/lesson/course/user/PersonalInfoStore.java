/*
 * Keeps one PersonalInfo per signed-in user in an ObjectCache that is opened on first use. Both
 * save and load build the key from the current user id when they are called, so after a user
 * switch, load reads the new user's entry and not the previous one's.
 */
package com.nd.android.lesson.course.user;

import com.nd.android.lesson.model.PersonalInfo;
import com.nd.hy.android.commons.cache.ObjectCache;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.frame.base.AppContext2;
import com.nd.sdp.imapp.fix.Hack;

/**
 * The signed-in user's profile kept on the device, one per user.
 */
public final class PersonalInfoStore {

    private static ObjectCache<String, PersonalInfo> cache;

    private PersonalInfoStore() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Synchronized so two threads calling at once cannot both see null and open two caches.
     */
    private static synchronized ObjectCache<String, PersonalInfo> cache() {
        if (cache == null) {
            cache = new ObjectCache<String, PersonalInfo>(AppContext2.getContext(), "PERSONAL_INFO", PersonalInfo.class);
        }
        return cache;
    }

    private static String key() {
        return "PERSONAL_INFO_" + AssistModule.INSTANCE.getUserState().getUserId();
    }

    public static void save(PersonalInfo info) {
        cache().put(key(), info);
    }

    public static PersonalInfo load() {
        return cache().get(key());
    }

    public static PersonalInfo getPersonalInfo() {
        return load();
    }
}
