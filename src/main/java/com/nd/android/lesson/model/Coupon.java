/*
 * Read-only after parsing: Jackson fills the three fields, and no setters change them.
 */
package com.nd.android.lesson.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import java.io.Serializable;

/**
 * A coupon of the user: its id and the amount it takes off, in cents.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Coupon implements Serializable {

    /**
     * Reads 0 when the key is absent, which cannot be told apart from a real id of 0.
     */
    @JsonProperty("user_coupon_id")
    private int userCouponId;

    /**
     * An int of cents, so 1250 means 12.50; a missing key reads as 0.
     */
    @JsonProperty("price")
    private int price;

    @JsonProperty("title")
    private String title;

    public Coupon() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getUserCouponId() {
        return userCouponId;
    }

    public int getPrice() {
        return price;
    }

    public String getTitle() {
        return title;
    }
}
