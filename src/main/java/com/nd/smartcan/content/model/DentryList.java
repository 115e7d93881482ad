/*
 * Jackson model of a dentry list reply, used by the list, multiGet, search and recycle list calls;
 * unknown keys are ignored.
 */
package com.nd.smartcan.content.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of dentries: {"items":[…], "count": n}.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DentryList {

    /**
     * Starts empty, so a reply without items gives an empty list rather than null; setItems can
     * still store null.
     */
    @JsonProperty("items")
    private List<Dentry> items = new ArrayList<>();
    /**
     * Taken from the reply as is; nothing ties it to items.size().
     */
    @JsonProperty("count")
    private long count;

    public DentryList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<Dentry> getItems() { return items; }

    public void setItems(List<Dentry> items) { this.items = items; }

    public long getCount() { return count; }

    public void setCount(long count) { this.count = count; }
}
