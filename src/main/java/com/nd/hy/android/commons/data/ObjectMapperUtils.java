/*
 * Hands every caller the same ObjectMapper, configured once, so JSON that carries properties the
 * target class lacks still reads instead of failing.
 */
package com.nd.hy.android.commons.data;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.sdp.imapp.fix.Hack;

/**
 * The shared Jackson mapper: it ignores unknown properties, as server payloads grow.
 */
public final class ObjectMapperUtils {

    /**
     * The mapper is built when the class loads and is not reconfigured afterwards.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private ObjectMapperUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static ObjectMapper getMapperInstance() {
        return MAPPER;
    }
}
