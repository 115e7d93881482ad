/*
 * One delivery address as read from JSON: an id, the recipient's name and phone, and a ready-made
 * display line. Unknown keys are skipped, and there are no setters, so only Jackson's field
 * binding fills it.
 */
package com.nd.android.lesson.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import java.io.Serializable;

/**
 * A delivery address of the user, for courses that come with printed material.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AddressInfo implements Serializable {

    @JsonProperty("id")
    private int id;

    @JsonProperty("user_name")
    private String userName;

    @JsonProperty("mobile")
    private String mobile;

    /**
     * Callers reach this through getDispalyAddress; the JSON key is display_address.
     */
    @JsonProperty("display_address")
    private String dispalyAddress;

    public AddressInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getDispalyAddress() {
        return dispalyAddress;
    }
}
