package com.nd.android.skin.utils;

import java.lang.reflect.Field;

/**
 * Field access by reflection, searching the class and its superclasses.
 */
public class ReflectUtil {

    public static Field getDeclaredField(Object obj, String name) {
        Class<?> cls = obj.getClass();
        while (cls != null) {
            try {
                Field field = cls.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                cls = cls.getSuperclass();
            }
        }
        return null;
    }

    public static void setFieldValue(Object obj, String name, Object value) {
        Field field = getDeclaredField(obj, name);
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
