/*
 * Argument checks that throw at once on bad input and otherwise return the argument, so a check
 * can wrap an assignment; isListEmpty is a test that does not throw.
 */
package com.nd.sdp.im.common.utils;

import android.text.TextUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.util.Collection;

/**
 * 参数检查工具
 */
public final class ParamUtils {

    private ParamUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static <T> T checkNotNull(T reference, String errorMessage) {
        if (reference == null) {
            throw new NullPointerException(errorMessage);
        }
        return reference;
    }

    public static String checkStringNotEmpty(String string, String errorMessage) {
        // TextUtils.isEmpty is true for both null and "", so either one throws
        // IllegalArgumentException, not NullPointerException.
        if (TextUtils.isEmpty(string)) {
            throw new IllegalArgumentException(errorMessage);
        }
        return string;
    }

    public static Object checkInstanceOf(Object reference, Class<?> clazz, String errorMessage) {
        // isInstance returns false for null, so a null reference also fails this check.
        if (!clazz.isInstance(reference)) {
            throw new IllegalArgumentException(errorMessage);
        }
        return reference;
    }

    public static File checkFileExist(File file, String errorMessage) {
        // A null file and a missing file both throw the same IllegalArgumentException; an existing
        // directory passes.
        if (file == null || !file.exists()) {
            throw new IllegalArgumentException(errorMessage);
        }
        return file;
    }

    public static boolean isListEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }
}
