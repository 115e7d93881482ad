/*
 * The Jackson-mapped answer of a sign-in, holding the user id, access token and MAC key;
 * toMacToken repackages the last two as a MacToken.
 */
package com.nd.smartcan.accountclient.core;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * What a sign-in (or password change) answers: the user id and its token.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LoginResult {

    /**
     * An absent user_id leaves the long default of 0.
     */
    @JsonProperty("user_id")
    private long userId;
    @JsonProperty("access_token")
    private String accessToken;
    @JsonProperty("mac_key")
    private String macKey;

    public LoginResult() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public LoginResult(long userId, String accessToken, String macKey) {
        this.userId = userId;
        this.accessToken = accessToken;
        this.macKey = macKey;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public long getUserId() { return userId; }

    public String getAccessToken() { return accessToken; }

    public String getMacKey() { return macKey; }

    /**
     * Copies only the token and key. The algorithm keeps MacToken's default, the refresh token,
     * expiry and server time stay null, and the receive time is the moment of this call.
     */
    public MacToken toMacToken() {
        return new MacToken(accessToken, macKey);
    }
}
