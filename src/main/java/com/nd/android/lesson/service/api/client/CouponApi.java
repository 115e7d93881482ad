package com.nd.android.lesson.service.api.client;

import com.nd.android.lesson.model.Coupons;
import com.nd.android.lesson.service.api.AppClient;
import com.nd.hy.android.hermes.assist.base.BizException;

/**
 * Thin pass-throughs to the coupon endpoints. Any BizException comes from the API layer, not from
 * here.
 */
public class CouponApi {
    /**
     * 根据状态查询优惠券列表
     */
    public static Coupons queryCoupons(int type, int status, int pageSize) throws BizException {
        return AppClient.INSTANCE.getApi().listUsableUserCoupons(pageSize, 1, status);
    }

    /**
     * 查询用户的优惠券
     *
     * @param type     优惠券类型
     * @param page     第几页
     * @param price    商品价格
     * @param pageSize 每页大小
     */
    public static Coupons queryUserCoupons(int type, int page, long price, int pageSize) throws BizException {
        // The fixed 0 and true are sent on every user-coupon query. Only type, page, price and
        // pageSize vary.
        return AppClient.INSTANCE.getApi().getUserCoupons(type, page, price, 0, pageSize, true);
    }

    public static Coupons queryCouponList(int page, int pageSize) {
        return AppClient.INSTANCE.getApi().getCouponList(page, pageSize);
    }

    public static Coupons queryCouponPage(int page, int pageSize, int type, int status) {
        return AppClient.INSTANCE.getApi().getCouponPage(page, pageSize, type, status);
    }

    /** The user's usable coupons for a course (first page of 50). */
    public static Coupons queryCoupons(int userId, int courseId) throws BizException {
        return AppClient.INSTANCE.getApi().listUsableCoupons(50, 1, 1, courseId, 0);
    }

    /** The coupons usable for paying the given amount (cents) for a course. */
    public static Coupons queryCouponsByDiscount(int userId, int courseId, long discountId, int discountAmount) throws BizException {
        return AppClient.INSTANCE.getApi().listCouponsForPayment(50, 1, courseId, 0, discountAmount, true);
    }

    /** The user's coupons in a status (first page of 50). */
    public static Coupons queryCouponsByStatus(int userId, int courseId, int status) throws BizException {
        return AppClient.INSTANCE.getApi().listCouponsByStatus(50, 1, status, 0);
    }
}
