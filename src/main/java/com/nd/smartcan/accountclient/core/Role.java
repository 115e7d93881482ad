/*
 * A Jackson-mapped role, holding its numeric id and name with unknown JSON fields ignored. It has
 * no setters, so its values come only from deserialisation; an absent role_id leaves 0.
 */
package com.nd.smartcan.accountclient.core;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * A role of a user in a realm.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Role implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("role_id")
    private long roleId;
    @JsonProperty("role_name")
    private String roleName;

    public Role() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public long getRoleId() { return roleId; }

    public String getRoleName() { return roleName; }
}
