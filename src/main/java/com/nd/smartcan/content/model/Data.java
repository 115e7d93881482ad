/*
 * Jackson model of a host record's data: two HostData entries read from the JSON keys proxy and
 * default, with other keys ignored.
 */
package com.nd.smartcan.content.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * The host data of a {@link Host}: proxy and default hosts.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Data {

    @JsonProperty("proxy")
    private HostData proxy;
    /**
     * default is a Java keyword, so the field is named defaultData and the annotation maps it to
     * the JSON key.
     */
    @JsonProperty("default")
    private HostData defaultData;

    public Data() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public HostData getProxy() { return proxy; }

    public void setProxy(HostData proxy) { this.proxy = proxy; }

    public HostData getDefault() { return defaultData; }

    public void setDefault(HostData d) { this.defaultData = d; }
}
