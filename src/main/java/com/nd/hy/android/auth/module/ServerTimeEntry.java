/*
 * Holds the server time string from the JSON key Now; EncryptUtil takes the number between its
 * parentheses as the password timestamp.
 */
package com.nd.hy.android.auth.module;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class ServerTimeEntry {
    @JsonProperty("Now")
    private String time;

    public ServerTimeEntry() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getTime() {
        return time;
    }
}
