/*
 * Reads map values with a fallback default, converting loosely typed entries.
 */
package com.nd.smartcan.commons.util.language;

import com.nd.sdp.imapp.fix.Hack;
import java.util.Map;

/**
 * Typed reads from a loosely typed map.
 */
public final class MapHelper {

    private MapHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static String getStringValueByKey(Map<String, ?> map, String key, String def) {
        if (map == null || key == null) {
            return def;
        }
        Object v = map.get(key);
        // Any non-null value is stringified, so the number 5 gives "5".
        return v == null ? def : String.valueOf(v);
    }

    public static long getLongValueByKey(Map<String, ?> map, String key, long def) {
        if (map == null || key == null) {
            return def;
        }
        Object v = map.get(key);
        // Numbers are narrowed with longValue, so 2.9 gives 2. Other values are parsed as text, so
        // " 42 " gives 42 and "abc" gives the default.
        if (v instanceof Number) {
            return ((Number) v).longValue();
        }
        return v == null ? def : StringUtils.parseStringToLong(String.valueOf(v), def);
    }
}
