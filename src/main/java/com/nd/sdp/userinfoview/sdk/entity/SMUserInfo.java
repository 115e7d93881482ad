/*
 * One user's entry from JSON: the user id and the list of SMInfo items under the key infos. A
 * missing user_id stays 0, and a missing infos stays null, so callers should check for null before
 * iterating.
 */
package com.nd.sdp.userinfoview.sdk.entity;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class SMUserInfo {

    @JsonProperty("user_id")
    private long mUserId;

    @JsonProperty("infos")
    private List<SMInfo> mSMInfos;

    public SMUserInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<SMInfo> getSMInfos() {
        return mSMInfos;
    }

    void setSMInfos(List<SMInfo> SMInfos) {
        mSMInfos = SMInfos;
    }

    public long getUserId() {
        return mUserId;
    }

    void setUserId(long userId) {
        mUserId = userId;
    }
}
