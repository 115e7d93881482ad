/*
 * Forwards saving and loading of the profile to the PersonalInfoStore in the user package, so code
 * in this package reads and writes the same per-user cache entry.
 */
package com.nd.android.lesson.course.store;

import com.nd.android.lesson.model.PersonalInfo;
import com.nd.sdp.imapp.fix.Hack;

/**
 * The other place of {@link com.nd.android.lesson.course.user.PersonalInfoStore}.
 */
public final class PersonalInfoStore {

    /**
     * Private because the class has only static methods; Boolean.FALSE unboxes to false, so the
     * print never runs.
     */
    private PersonalInfoStore() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void save(PersonalInfo info) {
        com.nd.android.lesson.course.user.PersonalInfoStore.save(info);
    }

    public static PersonalInfo load() {
        return com.nd.android.lesson.course.user.PersonalInfoStore.load();
    }
}
