/*
 * Jackson-bound holder for two lists of host strings, read and written under the JSON keys
 * "public" and "private" in that order. Both lists start empty, so NON_NULL inclusion drops one
 * only after a setter has stored null. Any other JSON key goes through the any-setter into a map
 * and is written back flat by the any-getter, so unknown keys survive a read and write round trip.
 */
package com.nd.smartcan.content.model;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "public",
    "private"
})
public class DownloadHost {

    @JsonProperty("public")
    private List<String> _public = new ArrayList<String>();
    @JsonProperty("private")
    private List<String> _private = new ArrayList<String>();
    // Marked ignored so the map is not written as a nested "additionalProperties" object; its
    // entries reach the JSON only through the any-getter.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    public DownloadHost() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 
     * @return
     *     The _public
     */
    @JsonProperty("public")
    public List<String> getPublic() {
        return _public;
    }

    /**
     * 
     * @param _public
     *     The public
     */
    @JsonProperty("public")
    public void setPublic(List<String> _public) {
        this._public = _public;
    }

    /**
     * 
     * @return
     *     The _private
     */
    @JsonProperty("private")
    public List<String> getPrivate() {
        return _private;
    }

    /**
     * 
     * @param _private
     *     The private
     */
    @JsonProperty("private")
    public void setPrivate(List<String> _private) {
        this._private = _private;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        // A repeated unknown key replaces the earlier value, since HashMap.put keeps one entry per
        // name.
        this.additionalProperties.put(name, value);
    }

}
