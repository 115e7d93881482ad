/*
 * Jackson model of a sign-in session response. Unknown fields are ignored, and the two-argument
 * constructor builds one without JSON.
 */
package com.nd.smartcan.accountclient.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * A sign-in session: id, key and how many attempts it has seen (a picture code is asked after some).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SessionResult {

    @JsonProperty("session_id")
    private String sessionId;
    @JsonProperty("session_key")
    private String sessionKey;
    /**
     * Zero when the response has no op_count, as a primitive int cannot be null.
     */
    @JsonProperty("op_count")
    private int opCount;

    public SessionResult() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Sets all three values directly; no check is made on null id or key.
     */
    public SessionResult(String sessionId, String sessionKey, int opCount) {
        this.sessionId = sessionId;
        this.sessionKey = sessionKey;
        this.opCount = opCount;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getSessionId() { return sessionId; }

    public String getSessionKey() { return sessionKey; }

    public int getOpCount() { return opCount; }
}
