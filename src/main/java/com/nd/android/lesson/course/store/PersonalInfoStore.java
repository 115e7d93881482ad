package com.nd.android.lesson.course.store;

import com.nd.android.lesson.model.PersonalInfo;

/**
 * The other place of {@link com.nd.android.lesson.course.user.PersonalInfoStore}.
 */
public final class PersonalInfoStore {

    private PersonalInfoStore() {
    }

    public static void save(PersonalInfo info) {
        com.nd.android.lesson.course.user.PersonalInfoStore.save(info);
    }

    public static PersonalInfo load() {
        return com.nd.android.lesson.course.user.PersonalInfoStore.load();
    }
}
