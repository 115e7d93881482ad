/*
 * Holds the server's current time as the raw string from the JSON "Now" field. Nothing here parses
 * it, and with no setter it is filled only through deserialization.
 */
package com.hy.up91.android.edu.service.model.module;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 服务器时间
 */
public class ServerTime implements Serializable {

    @JsonProperty("Now")
    private String serverTime;

    public ServerTime() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getServerTime() {
        return serverTime;
    }

}
