package com.nd.android.skin.utils;

import com.nd.sdp.imapp.fix.Hack;
import java.lang.reflect.Field;

/**
 * The same field access as {@link com.nd.android.skin.util.ReflectUtil}, under the name the chat input bar calls.
 */
public class ReflectUtil extends com.nd.android.skin.util.ReflectUtil {

    public ReflectUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Field getDeclaredField(Object obj, String name) {
        return getField(obj, name);
    }
}
