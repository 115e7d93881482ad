/*
 * Read-only view of a created order: Jackson fills the id, the status and three amounts, and the
 * class exposes only getters.
 */
package com.nd.android.lesson.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import java.io.Serializable;

/**
 * The order the server made (POST /orders): its id, state (-1 failed, 0 to pay, 1 paid) and amounts in cents.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OrderInfoResponse implements Serializable {

    @JsonProperty("order_id")
    private String orderId;

    /**
     * If the key is missing from the JSON this reads 0, the same as a real status of 0.
     */
    @JsonProperty("order_status")
    private int orderStatus;

    /**
     * amount, amountCoin and amountCoupon are separate ints; this class neither adds them nor
     * checks them against each other.
     */
    @JsonProperty("amount")
    private int amount;

    @JsonProperty("amount_coin")
    private int amountCoin;

    @JsonProperty("amount_coupon")
    private int amountCoupon;

    public OrderInfoResponse() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getOrderId() {
        return orderId;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public int getAmount() {
        return amount;
    }

    public int getAmountCoin() {
        return amountCoin;
    }

    public int getAmountCoupon() {
        return amountCoupon;
    }
}
