/*
 * Holds the blocked components as a JSON-mapped list under "items"; unknown keys in the stored
 * JSON are skipped.
 */
package com.nd.sdp.userinfoview.sdk.interceptor;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/** The components now blocked, as stored in the preferences (JSON). */
@JsonIgnoreProperties(ignoreUnknown = true)
public class InterceptList {
    /**
     * Starts empty, so JSON without "items" yields an empty list, not null.
     */
    @JsonProperty("items")
    private List<InterceptItem> interceptItems = new ArrayList<>();

    public InterceptList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<InterceptItem> getInterceptItems() {
        // Returns the live list, so a caller's changes alter this object.
        return interceptItems;
    }

    public void setInterceptItems(List<InterceptItem> interceptItems) {
        // A null is replaced by an empty list, so the getter never returns null.
        this.interceptItems = interceptItems == null ? new ArrayList<InterceptItem>() : interceptItems;
    }
}
