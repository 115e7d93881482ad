/*
 * Jackson-bound host entry holding an "ip" string and a nested Data object, written in that order
 * with null values left out. Unknown JSON keys are kept in a map by the any-setter and written
 * back flat by the any-getter. The deprecated proxy and default accessors only forward to the
 * nested Data object, and Jackson ignores them, so they add no JSON properties.
 */
package com.nd.smartcan.content.model;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "ip",
    "data"
})
public class Host {

    @JsonProperty("ip")
    private String ip;
    @JsonProperty("data")
    private Data data;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    public Host() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 
     * @return
     *     The ip
     */
    @JsonProperty("ip")
    public String getIp() {
        return ip;
    }

    /**
     * 
     * @param ip
     *     The ip
     */
    @JsonProperty("ip")
    public void setIp(String ip) {
        this.ip = ip;
    }

    /**
     * 
     * @return
     *     The data
     */
    @JsonProperty("data")
    public Data getData() {
        return data;
    }

    /**
     * 
     * @param data
     *     The data
     */
    @JsonProperty("data")
    public void setData(Data data) {
        this.data = data;
    }

    @Deprecated
    @JsonIgnore
    public void setProxyData(HostData hostData) {
        // With no Data object set, the value is dropped without any error, so setData must run
        // first for it to be stored; setDefaultData behaves the same way.
        if (data != null) {
            data.setProxy(hostData);
        }
    }

    @Deprecated
    @JsonIgnore
    public HostData getProxyData() {
        // Returns null when no Data is set, otherwise whatever Data.getProxy returns;
        // getDefaultData works the same way.
        return data == null ? null : data.getProxy();
    }

    @Deprecated
    @JsonIgnore
    public void setDefaultData(HostData hostData) {
        if (data != null) {
            data.setDefault(hostData);
        }
    }

    @Deprecated
    @JsonIgnore
    public HostData getDefaultData() {
        return data == null ? null : data.getDefault();
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
