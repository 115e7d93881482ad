/*
 * Builds the body of an order request: the resource bought, the buyer, how the payment splits into
 * cash, coins and gift, an optional coupon, bundle sub-items, a delivery address and the payment
 * channel. Callers fill it through setters, and it is written out under the JSON key on each
 * field. Fields never set keep Java defaults, 0 for numbers and null for the list and address,
 * while payChannel starts at alipay.
 */
package com.nd.android.lesson.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

public class OrderInfoRequest implements Serializable {

    /**
     * Channel values for setPayChannel; payChannel's initial value is the same text as
     * ALIPAY_CHANNEL.
     */
    public static final String ALIPAY_CHANNEL = "alipay";
    public static final String WEIXIN_CHANNEL = "weixin";

    @JsonProperty("res_id")
    private long resId;

    @JsonProperty("res_type")
    private int resType;

    @JsonProperty("user_id")
    private long userId;

    @JsonProperty("amount")
    private int amount; //需要现金支付的金额

    @JsonProperty("amount_coin")
    private int amountCoin; //消耗的金币

    /**
     * A third part of the payment beside cash and coins; the class does not check that the parts
     * add up to any price.
     */
    @JsonProperty("amount_gift")
    private int amountGift;

    @JsonProperty("user_coupon_id")
    private int userCouponId; //使用的优惠券 id

    /**
     * Has a setter but no getter, so it is only visible in the JSON output.
     */
    @JsonProperty("plat_code")
    private long platCode;//平台 code

    @JsonProperty("res_sub_ids")
    private List<Long> resSubIds; //套餐子项

    /**
     * Both an id and a full AddressInfo can be sent; the class never fills one from the other.
     */
    @JsonProperty("user_address_id")
    private long userAddressId; //用户实物地址 id

    @JsonProperty("user_pay_address")
    private AddressInfo addressInfo;//地址信息

    /**
     * Starts as alipay, so an order sent without setPayChannel still names a channel;
     * setPayChannel accepts any string, null included.
     */
    @JsonProperty("pay_channel")
    private String payChannel="alipay";

    @JsonProperty("platform")
    private int platForm;

    public OrderInfoRequest() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public long getResId() {
        return resId;
    }

    public void setResId(long resId) {
        this.resId = resId;
    }

    public int getUserCouponId() {
        return userCouponId;
    }

    public void setUserCouponId(int userCouponId) {
        this.userCouponId = userCouponId;
    }

    public void setPlatCode(long platCode) {
        this.platCode = platCode;
    }

    public List<Long> getResSubIds() {
        return resSubIds;
    }

    public void setResSubIds(List<Long> resSubIds) {
        this.resSubIds = resSubIds;
    }

    public int getResType() {
        return resType;
    }

    public void setResType(int resType) {
        this.resType = resType;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getAmountCoin() {
        return amountCoin;
    }

    public void setAmountCoin(int amountCoin) {
        this.amountCoin = amountCoin;
    }

    public int getAmountGift() {
        return amountGift;
    }

    public void setAmountGift(int amountGift) {
        this.amountGift = amountGift;
    }

    public String getPayChannel() {
        return payChannel;
    }

    public void setPayChannel(String payChannel) {
        this.payChannel = payChannel;
    }

    public int getPlatForm() {
        return platForm;
    }

    public void setPlatForm(int platForm) {
        this.platForm = platForm;
    }

    public long getUserAddressId() {
        return userAddressId;
    }

    public void setUserAddressId(long userAddressId) {
        this.userAddressId = userAddressId;
    }

    public AddressInfo getAddressInfo() {
        return addressInfo;
    }

    public void setAddressInfo(AddressInfo addressInfo) {
        this.addressInfo = addressInfo;
    }
}
