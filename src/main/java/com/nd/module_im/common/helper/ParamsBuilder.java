/*
 * Collects request parameters in a map through chained setters and returns a copy of them from
 * build.
 */
package com.nd.module_im.common.helper;

import android.text.TextUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

/**
 * Extra parameters of a user-info view request: the current user's uri and the virtual org id.
 */
public class ParamsBuilder {

    private final Map<String, String> params = new HashMap<>();

    public ParamsBuilder() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * setCurrentUri and setUri write the same "uri" key, so whichever is called last wins.
     */
    public ParamsBuilder setCurrentUri(String uri) {
        return put("uri", uri);
    }

    public ParamsBuilder setUri(String uri) {
        return put("uri", uri);
    }

    public ParamsBuilder setVOrgId(String vorgId) {
        return put("vorg_id", vorgId);
    }

    private ParamsBuilder put(String key, String value) {
        // Null or empty values are skipped and leave any earlier value for the key in place.
        if (!TextUtils.isEmpty(value)) {
            params.put(key, value);
        }
        return this;
    }

    public Map<String, String> build() {
        // A copy is returned, so later setter calls do not change a map that was already built.
        return new HashMap<>(params);
    }
}
