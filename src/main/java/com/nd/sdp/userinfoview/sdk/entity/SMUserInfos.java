package com.nd.sdp.userinfoview.sdk.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/** The answer of the user-info service: the infos of each user asked for. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SMUserInfos {
    @JsonProperty("items")
    private List<SMUserInfo> smUserInfos = new ArrayList<>();

    public SMUserInfos() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<SMUserInfo> getSMUserInfos() {
        return smUserInfos;
    }
}
