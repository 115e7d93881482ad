package com.nd.smartcan.content.obj.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;

/**
 * A content service's upload settings: the storage platform and its strategies
 * (e.g. {"direct":{"uploadDirect":1}} for direct upload to the platform).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ServiceConfig {

    @JsonProperty("platform")
    private String platform;
    @JsonProperty("strategies")
    private Map<String, Map<String, Object>> strategies;

    public ServiceConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getPlatform() { return platform; }

    public void setPlatform(String platform) { this.platform = platform; }

    public Map<String, Map<String, Object>> getStrategies() { return strategies; }

    public void setStrategies(Map<String, Map<String, Object>> strategies) { this.strategies = strategies; }
}
