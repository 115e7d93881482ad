/*
 * Holds a user's available balance and a usable coupon with its price, all ints filled through
 * setters. Unlike the other models it has no JSON keys or table columns, and its userCouponId has
 * the same int type that OrderInfoRequest uses for the coupon id.
 */
package com.nd.android.lesson.model;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class UserAccountInfo implements Serializable{

    private int balance; //用户可用余额

    private int userCouponId; //用户可用的优惠券 id

    private int couponPrice; //可用优惠券的金额

    public UserAccountInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getCouponPrice() {
        return couponPrice;
    }

    public void setCouponPrice(int couponPrice) {
        this.couponPrice = couponPrice;
    }

    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public int getUserCouponId() {
        return userCouponId;
    }

    public void setUserCouponId(int userCouponId) {
        this.userCouponId = userCouponId;
    }
}
