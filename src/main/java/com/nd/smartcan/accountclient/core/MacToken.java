/*
 * Holds MAC credentials as mapped by Jackson from the account service, together with a receive
 * time taken from the local clock. It is Serializable with a fixed serialVersionUID, so the field
 * set must stay compatible with data stored in that form.
 */
package com.nd.smartcan.accountclient.core;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.Date;

/**
 * The signed-in user's MAC credentials.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MacToken implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("access_token")
    private String accessToken;
    @JsonProperty("mac_key")
    private String macKey;
    /**
     * Keeps "hmac-sha-256" when the JSON lacks mac_algorithm or the token is built with a
     * constructor.
     */
    @JsonProperty("mac_algorithm")
    private String macAlgorithm = "hmac-sha-256";
    @JsonProperty("refresh_token")
    private String refreshToken;
    /**
     * Expiry and server time are kept as the raw strings the service sends, and nothing in this
     * class parses them.
     */
    @JsonProperty("expires_at")
    private String expiresAt;
    @JsonProperty("server_time")
    private String serverTime;
    /**
     * Stamped when the object is created, whether by a constructor or by deserialisation, so it
     * records arrival time rather than anything sent by the service.
     */
    private long currentTime = System.currentTimeMillis();

    public MacToken() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public MacToken(String accessToken, String macKey) {
        this.accessToken = accessToken;
        this.macKey = macKey;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getAccessToken() { return accessToken; }

    public String getMacKey() { return macKey; }

    public String getMacAlgorithm() { return macAlgorithm; }

    public String getRefreshToken() { return refreshToken; }

    public String getExpiresAt() { return expiresAt; }

    public String getServerTime() { return serverTime; }

    /** When this token was received (local clock). */
    public Date getCurrentTime() { return new Date(currentTime); }

    /**
     * Takes epoch milliseconds in the same unit as System.currentTimeMillis, for example when
     * restoring a stored token's original receive time.
     */
    public void setCurrentTime(long time) { currentTime = time; }
}
