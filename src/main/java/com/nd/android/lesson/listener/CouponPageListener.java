package com.nd.android.lesson.listener;

/**
 * Asked to open the coupon page from the payment methods list.
 */
public interface CouponPageListener {
    void openCouponPage();
}
