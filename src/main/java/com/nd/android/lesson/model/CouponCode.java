/*
 * Keeps only the user coupon id from the response to redeeming a code; every other key is ignored.
 */
package com.nd.android.lesson.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import java.io.Serializable;

/**
 * The result of redeeming a coupon code.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CouponCode implements Serializable {

    /**
     * Defaults to 0 if the response lacks the key.
     */
    @JsonProperty("user_coupon_id")
    private int userCouponId;

    public CouponCode() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getUserCouponId() {
        return userCouponId;
    }
}
