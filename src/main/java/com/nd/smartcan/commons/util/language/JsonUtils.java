/*
 * Turns objects into JSON strings and JSON strings into instances of a given class through
 * Json2Std's shared mapper, so unknown fields are ignored; Jackson errors surface as IOException.
 */
package com.nd.smartcan.commons.util.language;

import com.nd.sdp.imapp.fix.Hack;
import java.io.IOException;

/**
 * Object to JSON text and back, through {@link Json2Std}'s mapper.
 */
public final class JsonUtils {

    private JsonUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static String obj2json(Object obj) throws IOException {
        return Json2Std.getObectMapper().writeValueAsString(obj);
    }

    public static <T> T json2pojo(String json, Class<T> clazz) throws IOException {
        return Json2Std.getObectMapper().readValue(json, clazz);
    }
}
