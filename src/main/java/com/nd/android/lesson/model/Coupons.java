/*
 * Pairs the overall coupon count with the items of one page, so total_count can exceed
 * items.size() when more pages remain.
 */
package com.nd.android.lesson.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import java.io.Serializable;
import java.util.List;

/**
 * A page of the user's coupons.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Coupons implements Serializable {

    @JsonProperty("total_count")
    private int totalCount;

    /**
     * Null rather than empty when the items key is missing.
     */
    @JsonProperty("items")
    private List<Coupon> items;

    public Coupons() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getTotalCount() {
        return totalCount;
    }

    public List<Coupon> getItems() {
        return items;
    }
}
