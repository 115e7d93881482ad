/*
 * Holds one list of download host strings, read from JSON under "hosts"; any other JSON keys are
 * ignored.
 */
package com.nd.smartcan.content.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * Download hosts of one kind (proxy or default).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class HostData {

    /**
     * Starts as an empty list, so JSON without "hosts" leaves it empty rather than null; setHosts
     * can still store null.
     */
    @JsonProperty("hosts")
    private List<String> hosts = new ArrayList<>();

    public HostData() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<String> getHosts() { return hosts; }

    public void setHosts(List<String> hosts) { this.hosts = hosts; }
}
