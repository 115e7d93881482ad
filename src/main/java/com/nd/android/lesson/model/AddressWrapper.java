/*
 * Wraps the address list under the JSON key items; any other keys are ignored.
 */
package com.nd.android.lesson.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import java.io.Serializable;
import java.util.List;

/**
 * The user's delivery addresses (GET /userpayaddresses).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AddressWrapper implements Serializable {

    @JsonProperty("items")
    private List<AddressInfo> items;

    public AddressWrapper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Null if the response had no items key, since nothing sets a default.
     */
    public List<AddressInfo> getItems() {
        return items;
    }
}
