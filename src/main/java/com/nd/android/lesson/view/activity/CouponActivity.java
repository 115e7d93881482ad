/*
 * Fills the shared list screen with the coupons that apply to one course and price. load asks the
 * payment API in the background and hands the items to showItems, and textOf turns each coupon
 * into a row. Choosing a row or pressing the bottom button posts a sticky event and closes the
 * screen. Sticky events stay on the bus, so a checkout that subscribes later still gets the
 * choice.
 */
package com.nd.android.lesson.view.activity;

import com.nd.android.lesson.R;
import com.nd.android.lesson.model.Coupon;
import com.nd.android.lesson.model.Coupons;
import com.nd.android.lesson.service.api.AppClient;
import com.nd.hy.android.commons.bus.EventBus2;
import com.nd.hy.android.hermes.assist.util.AssistUtils;
import com.nd.hy.android.hermes.frame.action.Action;
import com.nd.hy.android.hermes.frame.action.RequestCallback;
import com.nd.sdp.imapp.fix.Hack;

/**
 * The coupons the user may use to pay for a course (extras COURSE_ID and PRICE, the total in
 * cents). Choosing one tells the checkout with the sticky event USE_COUPON_PAY; the button below
 * pays without a coupon (NO_USE_COUPON_PAY).
 */
public class CouponActivity extends SimpleListActivity<Coupon> {

    public CouponActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected int getTitleRes() {
        return R.string.pay_coupon;
    }

    @Override
    protected int getBottomButtonRes() {
        return R.string.pay_coupon_none;
    }

    @Override
    protected void load() {
        // Missing extras fall back to 0 for both the course id and the price.
        final long courseId = getIntent().getLongExtra("COURSE_ID", 0);
        final int price = getIntent().getIntExtra("PRICE", 0);
        postAction(new Action<Coupons>() {
            @Override
            public Coupons execute() {
                return AppClient.INSTANCE.getApi().listCouponsForPayment(50, 1, courseId, 0, price, true);
            }
        }, new RequestCallback<Coupons>() {
            @Override
            public void onSuccess(Coupons result) {
                // A null result or a null item list shows the empty text, because showItems treats
                // null as no rows.
                showItems(result == null ? null : result.getItems());
            }

            @Override
            public void onFail(RequestError error) {
                showFailure(error.getMessage());
            }
        });
    }

    @Override
    protected String textOf(Coupon coupon) {
        // Each row reads as the discount from pay_coupon_minus, followed by the coupon title after
        // two spaces; a coupon with no title shows only the discount.
        return getString(R.string.pay_coupon_minus, AssistUtils.formatPrice(coupon.getPrice()))
                + (coupon.getTitle() == null ? "" : "  " + coupon.getTitle());
    }

    @Override
    protected void onItemChosen(Coupon coupon) {
        // The chosen Coupon object itself travels as the event payload.
        EventBus2.postSticky("USE_COUPON_PAY", coupon);
        finish();
    }

    @Override
    protected void onBottomButton() {
        EventBus2.postSticky("NO_USE_COUPON_PAY");
        finish();
    }
}
