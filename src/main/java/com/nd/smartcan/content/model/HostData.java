package com.nd.smartcan.content.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * Download hosts of one kind (proxy or default).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class HostData {

    @JsonProperty("hosts")
    private List<String> hosts = new ArrayList<>();

    public List<String> getHosts() { return hosts; }

    public void setHosts(List<String> hosts) { this.hosts = hosts; }
}
