package com.nd.hy.android.hermes.assist.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * The online parameters of the app as the server sends them (read by no screen yet).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OnlineParamItems implements Serializable {
    public OnlineParamItems() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
