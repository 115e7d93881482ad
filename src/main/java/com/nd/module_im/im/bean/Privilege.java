package com.nd.module_im.im.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The signed-in user's IM privileges as the IM config service gives them.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Privilege {

    /** Whether the user has the phone number feature opened. */
    @JsonProperty("phone_privilege")
    private boolean phonePrivilege;

    public boolean isPhonePrivilege() {
        return phonePrivilege;
    }
}
