/*
 * Jackson target for a role list response; unknown fields are ignored and only items is read.
 */
package com.nd.smartcan.accountclient.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.Role;

import java.util.ArrayList;
import java.util.List;

/**
 * {"items":[role…]}.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RoleList {

    /**
     * Starts empty, so a response without items gives an empty list rather than null.
     */
    @JsonProperty("items")
    private List<Role> items = new ArrayList<>();

    public RoleList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<Role> getItems() { return items; }
}
