/*
 * Carries a content service's platform name, its per-strategy settings and an expiry time, all
 * bound from JSON with unknown keys ignored. Unlike the strategies, the expiry time has a setter,
 * so whoever holds a copy can restamp it.
 */
package com.nd.smartcan.content.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;

/**
 * A content service's upload settings (platform, strategies) and when the cached copy expires.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ServiceConfig {

    @JsonProperty("platform")
    private String platform;
    /**
     * Keyed by strategy name, each value a map of that strategy's options; stays null when the
     * JSON has no "strategies", so callers must check before use.
     */
    @JsonProperty("strategies")
    private Map<String, Map<String, Object>> strategies;
    /**
     * Defaults to 0 when the JSON omits "expires_time"; this class does not fix its unit.
     */
    @JsonProperty("expires_time")
    private long expires_time;

    public ServiceConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getPlatform() { return platform; }

    public void setPlatform(String platform) { this.platform = platform; }

    public Map<String, Map<String, Object>> getStrategies() { return strategies; }

    public long getExpires_time() { return expires_time; }

    public void setExpires_time(long t) { expires_time = t; }
}
