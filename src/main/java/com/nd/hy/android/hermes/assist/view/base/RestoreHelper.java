/*
 * Sets a target's @Restore fields from a Bundle by reflection. It walks the class and its
 * superclasses until it reaches an android.* class or Object. Each annotated field is matched to a
 * key: the annotation's value, or the field name when that value is empty. The field is set from
 * the bundle only when the key is present.
 */
package com.nd.hy.android.hermes.assist.view.base;

import com.nd.hy.android.commons.data.Restore;

import android.os.Bundle;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.reflect.Field;

/**
 * Fills the fields marked with {@link Restore} from a Bundle (Intent extras or Fragment arguments).
 */
final class RestoreHelper {

    private RestoreHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void restore(Object target, Bundle bundle) {
        if (target == null || bundle == null) {
            return;
        }
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            // The walk stops at the first framework class, such as Fragment or FragmentActivity,
            // whose fields are never scanned.
            if (c.getName().startsWith("android.")) {
                break;
            }
            for (Field field : c.getDeclaredFields()) {
                Restore restore = field.getAnnotation(Restore.class);
                if (restore == null) {
                    continue;
                }
                String key = restore.value().length() == 0 ? field.getName() : restore.value();
                // A missing key leaves the field unchanged, while a key present with a null value
                // sets the field to null.
                if (!bundle.containsKey(key)) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    // A value that does not fit the field's type, or a null for a primitive field,
                    // makes set throw. The error is rethrown as IllegalStateException naming the
                    // field.
                    field.set(target, bundle.get(key));
                } catch (Exception e) {
                    throw new IllegalStateException("cannot restore field " + field.getName(), e);
                }
            }
        }
    }
}
