/*
 * Drives one purchase through the app's screens against served HTTP answers. PUT seeds the
 * balance, one coupon and one address, the course detail is opened from home, and "buy" shows the
 * pay dialog. Its ensure button then posts an order, which a GET on the orders path reads back.
 * The balance of 800 is shown as ¥8.00, so amounts are kept in hundredths.
 */
package com.nd.android.lesson.view.fragment;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

import com.nd.android.lesson.R;
import com.nd.up91.p148.AppTestRunner;
import com.nd.up91.p148.App;

import org.junit.Test;
import org.junit.runner.RunWith;

import static com.nd.android.lesson.course.detail.CourseDetailActivityV2Test.API;
import static com.nd.up91.p148.App.http;
import static com.nd.android.lesson.course.detail.CourseDetailActivityV2Test.openDetailFromHome;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Checkout: buying on the course detail opens the pay dialog with balance, coupon and address; paying posts the order. */
@RunWith(AppTestRunner.class)
public class CoursePayDialogFragmentTest {

    @Test
    public void buyShowsBalanceCouponAndAddressThenPostsTheOrder() {
        http("PUT", API + "/accounts/balance", "800");
        http("PUT", API + "/usercoupons", "{\"count\":1,\"items\":[{\"user_coupon_id\":3,\"price\":500,\"title\":\"新人券\"}]}");
        http("PUT", API + "/userpayaddresses", "{\"items\":[{\"id\":4,\"user_name\":\"张三\",\"mobile\":\"13800000000\",\"display_address\":\"福州市鼓楼区\"}]}");
        Activity detail = openDetailFromHome(31, false);
        detail.findViewById(R.id.tv_buy_course).performClick();
        // Waits on both the address and the balance text, since each comes from its own seeded
        // path; reading the view earlier could see only one of them.
        App.waitFor("the checkout with the address", () -> {
            android.support.v4.app.Fragment f = ((FragmentActivity) detail).getSupportFragmentManager().findFragmentByTag("CourseBuyDialogFragment");
            return f != null && f.getView() != null && App.texts(f.getView()).contains("福州市鼓楼区") && App.texts(f.getView()).contains("¥8.00");
        });

        CoursePayDialogFragment pay = (CoursePayDialogFragment) ((FragmentActivity) detail).getSupportFragmentManager()
                .findFragmentByTag("CourseBuyDialogFragment");
        assertNotNull(pay);
        String texts = App.texts(pay.getView());
        // App.texts joins a view's texts with "|", so the label and the amount still to pay appear
        // as one "label|amount" piece; 0.00 is left because the coupon of 500 and the balance of
        // 800 cover the price.
        assertTrue(texts, texts.contains("福州市鼓楼区") && texts.contains("¥8.00") && texts.contains("还需支付：|0.00"));
        pay.getView().findViewById(R.id.btn_ensure).performClick();
        // The wait polls the orders path until an order for course 31 is there, because the post
        // happens after the click returns.
        App.waitFor("the order posted", () -> String.valueOf(http("GET", API + "/orders", null)).contains("\"res_id\":31"));

        String orders = http("GET", API + "/orders", null);
        // The coupon id 3 inside the order shows the seeded coupon was sent with the order for
        // course 31.
        assertTrue(orders, orders.contains("\"res_id\":31") && orders.contains("\"user_coupon_id\":3"));
    }
}
