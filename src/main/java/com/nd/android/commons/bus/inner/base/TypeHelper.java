/*
 * Static checks that sort a Class object into the value kinds it can stand for. The primitive
 * checks compare identity, while the reference checks use isAssignableFrom, so subclasses and
 * implementations also match. byte[] passes both isByteArray and isArray.
 */
package com.nd.android.commons.bus.inner.base;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.preference.Preference;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Collection;
import java.util.Date;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public final class TypeHelper {

    /**
     * allowPacking decides whether the wrapper class also counts: isBoolean(Boolean.class, false)
     * is false while isBoolean(boolean.class, false) is true, and the other primitive checks
     * follow the same pattern.
     */
    public static boolean isBoolean(Class<?> cls, boolean allowPacking) {
        return cls == Boolean.TYPE || (allowPacking && cls == Boolean.class);
    }

    public static boolean isInteger(Class<?> cls, boolean allowPacking) {
        return cls == Integer.TYPE || (allowPacking && cls == Integer.class);
    }

    public static boolean isLong(Class<?> cls, boolean allowPacking) {
        return cls == Long.TYPE || (allowPacking && cls == Long.class);
    }

    public static boolean isFloat(Class<?> cls, boolean allowPacking) {
        return cls == Float.TYPE || (allowPacking && cls == Float.class);
    }

    public static boolean isDouble(Class<?> cls, boolean allowPacking) {
        return cls == Double.TYPE || (allowPacking && cls == Double.class);
    }

    public static boolean isByte(Class<?> cls, boolean allowPacking) {
        return cls == Byte.TYPE || (allowPacking && cls == Byte.class);
    }

    public static boolean isShort(Class<?> cls, boolean allowPacking) {
        return cls == Short.TYPE || (allowPacking && cls == Short.class);
    }

    public static boolean isCharacter(Class<?> cls, boolean allowPacking) {
        return cls == Character.TYPE || (allowPacking && cls == Character.class);
    }

    /**
     * Exact identity; String is final, so no subclass could pass anyway.
     */
    public static boolean isString(Class<?> cls) {
        return cls == String.class;
    }

    /**
     * Class.isEnum is false for the anonymous class of an enum constant that has its own body, so
     * such a constant's getClass() does not pass.
     */
    public static boolean isEnum(Class<?> cls) {
        return cls.isEnum();
    }

    public static boolean isUUID(Class<?> cls) {
        return UUID.class.isAssignableFrom(cls);
    }

    public static boolean isUri(Class<?> cls) {
        return Uri.class.isAssignableFrom(cls);
    }

    public static boolean isDate(Class<?> cls) {
        return Date.class.isAssignableFrom(cls);
    }

    public static boolean isByteArray(Class<?> cls) {
        return cls == byte[].class;
    }

    /**
     * True for every array type, byte[] included.
     */
    public static boolean isArray(Class<?> cls) {
        return cls.isArray();
    }

    /**
     * Matches interfaces and implementations alike: ArrayList.class and Set.class both pass, while
     * Map does not because it is not a Collection.
     */
    public static boolean isCollection(Class<?> cls) {
        return Collection.class.isAssignableFrom(cls);
    }

    public static boolean isBitmap(Class<?> cls) {
        return Bitmap.class.isAssignableFrom(cls);
    }

    public static boolean isDrawable(Class<?> cls) {
        return Drawable.class.isAssignableFrom(cls);
    }

    public static boolean isJSONObject(Class<?> cls) {
        return JSONObject.class.isAssignableFrom(cls);
    }

    public static boolean isJSONArray(Class<?> cls) {
        return JSONArray.class.isAssignableFrom(cls);
    }

    public static boolean isView(Class<?> cls) {
        return View.class.isAssignableFrom(cls);
    }

    public static boolean isPreference(Class<?> cls) {
        return Preference.class.isAssignableFrom(cls);
    }

    /**
     * Not public, and the class is final, so only code in this package can create an instance;
     * every other member is static.
     */
    protected TypeHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

}
