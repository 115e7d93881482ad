/*
 * Jackson model holding only the user count; other response fields are ignored.
 */
package com.nd.smartcan.accountclient.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * {"user_amount": n}.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserAmount {

    /**
     * Stays 0 when user_amount is absent, since a primitive long has no null.
     */
    @JsonProperty("user_amount")
    private long userAmount;

    public UserAmount() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public long getUserAmount() { return userAmount; }
}
