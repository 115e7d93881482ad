/*
 * Pairs a list of user ids with a string-to-string map of extra parameters under the JSON keys
 * user_ids and ext_params. The no-argument constructor serves Jackson. The two-argument
 * constructor is for building an instance in code.
 */
package com.nd.sdp.userinfoview.sdk.entity;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;
import java.util.Map;

@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class SMUids {

    @JsonProperty("user_ids")
    private List<Long> mUserIds;

    @JsonProperty("ext_params")
    private Map<String, String> mExtParams;

    public SMUids() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Keeps the given list and map by reference, so later changes the caller makes to them show up
     * in this object.
     */
    public SMUids(List<Long> userIds, Map<String, String> extParams) {
        mUserIds = userIds;
        mExtParams = extParams;
    }

    public List<Long> getUserIds() {
        return mUserIds;
    }

    void setUserIds(List<Long> userIds) {
        mUserIds = userIds;
    }

    public Map<String, String> getExtParams() {
        return mExtParams;
    }

    void setExtParams(Map<String, String> extParams) {
        mExtParams = extParams;
    }
}
