package com.nd.module_im.im.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * The signed-in user's IM privileges as the IM config service gives them.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Privilege {

    /** Whether the user has the phone number feature opened. */
    @JsonProperty("phone_privilege")
    private boolean phonePrivilege;

    public Privilege() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public boolean isPhonePrivilege() {
        return phonePrivilege;
    }
}
