/*
 * Builds order, account and WeChat payment requests on the shared client; the order creators stamp
 * the request before sending it.
 */
package com.nd.android.lesson.service.api.client;

import com.nd.android.lesson.model.Coupon;
import com.nd.android.lesson.model.Coupons;
import com.nd.android.lesson.model.OrderInfoRequest;
import com.nd.android.lesson.model.OrderInfoResponse;
import com.nd.android.lesson.model.UserAccountInfo;
import com.nd.android.lesson.model.WechatPayInfo;
import com.nd.android.lesson.model.WechatPayOrder;
import com.nd.android.lesson.service.api.AppClient;
import com.nd.hy.android.hermes.assist.base.BizException;
import com.nd.hy.android.hermes.assist.base.ShareDefaults;

import rx.Observable;

/**
 * 支付相关
 */
public class OrderPayApi {

    public static OrderInfoResponse createOrder(OrderInfoRequest orderInfoRequest) {
        // Both order creators overwrite the caller's request with platform 3 and the configured
        // plat code before sending it, so the object passed in is changed.
        orderInfoRequest.setPlatForm(3);
        orderInfoRequest.setPlatCode(Long.valueOf(ShareDefaults.PLAT_CODE));
        return AppClient.INSTANCE.getApi().createOrder(orderInfoRequest);
    }

    public static Observable<OrderInfoResponse> createOrderRx(OrderInfoRequest orderInfoRequest) {
        orderInfoRequest.setPlatForm(3);
        orderInfoRequest.setPlatCode(Long.valueOf(ShareDefaults.PLAT_CODE));
        return AppClient.INSTANCE.getRxApi().createOrderAsync(orderInfoRequest);
    }

    public static UserAccountInfo getUserAccountInfo(long price, int payType) throws BizException {
        Coupons coupons = null;
        // Coupons are looked up only for a positive payType, using this price and payType. The
        // first item returned, if any, supplies the coupon id and coupon price.
        if (payType > 0) {
            coupons = AppClient.INSTANCE.getApi().getUsableCoupons(1, 1, 1, price, payType);
        }
        Coupon coupon = null;
        if (coupons != null && coupons.getItems() != null
                && coupons.getItems().size() > 0) {
            coupon = coupons.getItems().get(0);
        }

        // The balance is always fetched, so a result without coupon fields still carries it.
        int remaining = AppClient.INSTANCE.getApi().getBalance();

        UserAccountInfo userAccountInfo = new UserAccountInfo();
        userAccountInfo.setBalance(remaining);
        if (coupon != null) {
            userAccountInfo.setUserCouponId(coupon.getUserCouponId());
            userAccountInfo.setCouponPrice(coupon.getPrice());
        }
        return userAccountInfo;
    }

    public static WechatPayOrder createWechatPayOrder(WechatPayInfo wechatPayInfo) throws BizException {
        return AppClient.INSTANCE.getApi().createWechatPayOrder(wechatPayInfo);
    }
}
