package com.nd.android.lesson.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * A coupon of the user: its id and the amount it takes off, in cents.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Coupon implements Serializable {

    @JsonProperty("user_coupon_id")
    private int userCouponId;

    @JsonProperty("price")
    private int price;

    @JsonProperty("title")
    private String title;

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
