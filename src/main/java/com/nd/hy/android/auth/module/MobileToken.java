/*
 * Wraps a single token string that Jackson reads from the JSON key Token; getToken returns it as
 * parsed.
 */
package com.nd.hy.android.auth.module;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class MobileToken {
    @JsonProperty("Token")
    private String token;

    public MobileToken() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getToken() {
        return token;
    }
}
