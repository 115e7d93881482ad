/*
 * Checks how the pay dialog works out the amount left to pay, and when it refuses an order or asks
 * again about an unpaid one; each test first seeds the balance, coupons and addresses.
 * openPayDialog opens the course detail from home and waits through waitForCheckout until the
 * dialog's loading bar is gone. openWithUnpaidOrder instead builds the detail activity itself, so
 * the payment tests hold its controller for pause and resume; it also waits for the address row.
 * The two payment tests seed an order the server answers as unpaid, and delete the orders in
 * finally so later tests do not read them.
 */
package com.nd.android.lesson.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.nd.android.lesson.R;
import com.nd.android.lesson.course.detail.CourseDetailActivityV2;
import com.nd.up91.p148.App;
import com.nd.up91.p148.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static com.nd.android.lesson.course.detail.CourseDetailActivityV2Test.API;
import static com.nd.up91.p148.App.http;
import static com.nd.android.lesson.course.detail.CourseDetailActivityV2Test.openDetailFromHome;
import static com.nd.android.lesson.course.detail.CourseDetailActivityV2Test.seedCourse;
import static com.nd.android.lesson.course.detail.CourseDetailActivityV2Test.tapRecommended;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The rules of the checkout: what is left to pay after balance and coupon, and the address a package needs. */
@RunWith(AppTestRunner.class)
public class CoursePayRulesTest {

    @Test
    public void balanceAndCouponLowerWhatIsLeftToPayAndTheBalanceCanBeLeftOut() {
        http("PUT", API + "/accounts/balance", "200");
        http("PUT", API + "/usercoupons", "{\"count\":1,\"items\":[{\"user_coupon_id\":6,\"price\":300}]}");
        // Balance 200 and coupon 300: the two results below, 5.00 and then 7.00, fit a price of
        // 10.00 less 3.00 of coupon and 2.00 of balance, with the 2.00 added back once the balance
        // is switched off.
        View pay = openPayDialog(82);
        TextView left = (TextView) pay.findViewById(R.id.tv_need_to_pay_price);
        assertEquals("5.00", left.getText().toString());

        View balanceRow = ((android.view.ViewGroup) pay.findViewById(R.id.my_recycler_view)).getChildAt(1); // after the one chapter
        ((CompoundButton) balanceRow.findViewById(R.id.sw_pay_balance)).setChecked(false);
        // The assertion follows the switch with no wait, so the amount must already be updated
        // when setChecked returns.
        assertEquals("7.00", left.getText().toString());
    }

    @Test
    public void aPackageIsNotOrderedWithoutAnAddress() {
        http("PUT", API + "/accounts/balance", "0");
        http("PUT", API + "/usercoupons", "{\"count\":0,\"items\":[]}");
        // Empty balance, coupons and addresses: nothing covers the price and there is no address
        // for the package.
        http("PUT", API + "/userpayaddresses", "{\"items\":[]}");
        View pay = openPayDialog(81);
        // The add-address prompt shows only once the empty address answer has arrived, so the
        // click below happens after the dialog knows there is no address.
        App.waitFor("the address's answer (none)", () -> pay.findViewById(R.id.tv_add_address).getVisibility() == View.VISIBLE);
        pay.findViewById(R.id.btn_ensure).performClick();
        App.waitFor("the refusal", () -> ShadowToast.getLatestToast() != null);

        // The refusal comes as a toast, and no order for course 81 reaches the orders path.
        assertEquals("请填写收货地址", ShadowToast.getTextOfLatestToast());
        String orders = http("GET", API + "/orders", null);
        assertFalse(orders, String.valueOf(orders).contains("\"res_id\":81"));
    }

    @Test
    public void anUnpaidAlipayPaymentLeavesTheCourseClosedAndAsksAgain() {
        try {
            // Seeds order "A83", unpaid with status 0 and amount 1000, before opening the
            // checkout.
            ActivityController<CourseDetailActivityV2> screen = openWithUnpaidOrder(83);
            CoursePayDialogFragment pay = payDialog(screen.get());
            View ensure = pay.getView().findViewById(R.id.btn_ensure);
            ensure.performClick();
            App.waitFor("the payment app's answer", ensure::isEnabled); // paying ends only with it
            screen.pause().resume(); // back from the payment app
            // Runs the main looper 200 ms ahead so that work posted with a delay after resume has
            // run before the dialog is looked up.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));

            // The unpaid answer shows the child dialog tagged "PAY_NO_SUCESS_DIALOG" and leaves
            // the detail screen open.
            assertNotNull(pay.getChildFragmentManager().findFragmentByTag("PAY_NO_SUCESS_DIALOG"));
            assertFalse(screen.get().isFinishing());
        } finally {
            // Runs even when an assertion fails, because the seeded order would otherwise stay on
            // the orders path for the next test.
            http("DELETE", API + "/orders", null);
        }
    }

    @Test
    public void anUnpaidWechatPaymentAsksForTheOrdersPrepayThenAsksAgain() {
        try {
            ActivityController<CourseDetailActivityV2> screen = openWithUnpaidOrder(84);
            CoursePayDialogFragment pay = payDialog(screen.get());
            android.support.v7.widget.RecyclerView rows = (android.support.v7.widget.RecyclerView) pay.getView().findViewById(R.id.my_recycler_view);
            // A RecyclerView holds view holders only for rows it has laid out, and
            // findViewHolderForAdapterPosition gives null for one off screen, so the list is
            // scrolled first and the wait then polls for the holder.
            rows.scrollToPosition(4);
            App.waitFor("the WeChat Pay row", () -> rows.findViewHolderForAdapterPosition(4) != null);
            rows.findViewHolderForAdapterPosition(4).itemView.performClick(); // the row of WeChat Pay
            pay.getView().findViewById(R.id.btn_ensure).performClick();
            App.waitFor("the payment's answer", () -> pay.getChildFragmentManager().findFragmentByTag("PAY_NO_SUCESS_DIALOG") != null);

            String prepay = http("GET", API + "/weixinpay/order", null);
            // The prepay request carries the order id "A84" that openWithUnpaidOrder built from
            // the course id.
            assertTrue(prepay, prepay.contains("A84"));
            assertNotNull(pay.getChildFragmentManager().findFragmentByTag("PAY_NO_SUCESS_DIALOG"));
            assertFalse(screen.get().isFinishing());
        } finally {
            http("DELETE", API + "/orders", null);
        }
    }

    /** Opens a course whose order the server creates unpaid (the payment is still to be made), keeping its screen's controller. */
    private static ActivityController<CourseDetailActivityV2> openWithUnpaidOrder(long courseId) {
        http("PUT", API + "/accounts/balance", "0");
        http("PUT", API + "/usercoupons", "{\"count\":0,\"items\":[]}");
        http("PUT", API + "/userpayaddresses", "{\"items\":[{\"id\":4,\"user_name\":\"张三\",\"mobile\":\"13800000000\",\"display_address\":\"福州\"}]}");
        // The order id is "A" followed by the course id, which is what the WeChat test finds in
        // the prepay request; amount 1000 is owed with nothing from coins or coupon.
        http("PUT", API + "/orders", "{\"order_id\":\"A" + courseId + "\",\"order_status\":0,\"amount\":1000,\"amount_coin\":0,\"amount_coupon\":0}");
        seedCourse(courseId);
        tapRecommended(courseId, false);
        // Tapping the recommended course only records the started Intent; taking it here and
        // building the activity from it, set up and visible, keeps the controller that the payment
        // tests pause and resume.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<CourseDetailActivityV2> screen = Robolectric.buildActivity(CourseDetailActivityV2.class, opened).setup().visible();
        // "Buy" is tapped only after the course's tabs show, that is after the course has loaded.
        App.waitFor("the course's tabs", () -> screen.get().findViewById(R.id.tl_course_detail).getVisibility() == View.VISIBLE);
        screen.get().findViewById(R.id.tv_buy_course).performClick();
        // Passing true also waits for the package address row, which the payment needs.
        waitForCheckout(screen.get(), true);
        return screen;
    }

    private static CoursePayDialogFragment payDialog(Activity detail) {
        return (CoursePayDialogFragment) ((FragmentActivity) detail).getSupportFragmentManager().findFragmentByTag("CourseBuyDialogFragment");
    }

    /** Opens the course detail from the home tab and taps "buy"; gives the pay dialog's view once balance and coupon answered. */
    private static View openPayDialog(long courseId) {
        Activity detail = openDetailFromHome(courseId, false);
        detail.findViewById(R.id.tv_buy_course).performClick();
        waitForCheckout(detail, false);
        // Looks the fragment up again by the tag it is shown under and returns its view, for tests
        // that read views only.
        return ((FragmentActivity) detail).getSupportFragmentManager().findFragmentByTag("CourseBuyDialogFragment").getView();
    }

    /** Waits until the pay dialog is shown with the answer on balance and coupon (its loading bar gone) and, if asked, on the address (its row shown). */
    private static void waitForCheckout(Activity detail, boolean address) {
        // The whole condition is checked on each poll, since the fragment may not be added yet
        // when the wait starts; a null fragment or view simply counts as not ready.
        App.waitFor("the checkout with balance and coupon" + (address ? " and the address" : ""), () -> {
            CoursePayDialogFragment pay = payDialog(detail);
            return pay != null && pay.getView() != null
                    && pay.getView().findViewById(R.id.pb_loading).getVisibility() == View.GONE
                    && (!address || pay.getView().findViewById(R.id.ll_package_address).getVisibility() == View.VISIBLE);
        });
    }
}
