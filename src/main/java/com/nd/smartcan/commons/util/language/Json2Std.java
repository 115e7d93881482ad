/*
 * Builds one ObjectMapper at class load that skips JSON properties with no matching field instead
 * of failing, and hands that same instance to every caller, so reconfiguring it changes all of
 * them.
 */
package com.nd.smartcan.commons.util.language;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.sdp.imapp.fix.Hack;

/**
 * The shared Jackson mapper (unknown properties are ignored).
 */
public final class Json2Std {

    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private Json2Std() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static ObjectMapper getObectMapper() {
        return MAPPER;
    }
}
