/*
 * Finds a field by name on the object's class or the nearest superclass that declares it, and
 * opens it for access; setFieldValue writes through that field and quietly does nothing when no
 * class declares the name.
 */
package com.nd.android.skin.util;

import com.nd.sdp.imapp.fix.Hack;
import java.lang.reflect.Field;

/**
 * Field access by reflection, searching the class and its superclasses.
 */
public class ReflectUtil {

    public ReflectUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Field getField(Object obj, String name) {
        Class<?> cls = obj.getClass();
        while (cls != null) {
            try {
                Field field = cls.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // Not declared at this level, so the search moves up; Object's superclass is null,
                // which ends the loop.
                cls = cls.getSuperclass();
            }
        }
        return null;
    }

    public static void setFieldValue(Object obj, String name, Object value) {
        Field field = getField(obj, name);
        if (field == null) {
            return;
        }
        try {
            field.set(obj, value);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
