/*
 * Uses the helpers of CourseDetailActivityV2Test to seed a course's replies and open its detail
 * from the home tab, then changes single replies to reach the edge rules. Each test seeds and
 * reads its own course id, 71, 72 or 73.
 */
package com.nd.android.lesson.course.detail;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.nd.android.lesson.R;
import com.nd.up91.p148.App;
import com.nd.up91.p148.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import static com.nd.android.lesson.course.detail.CourseDetailActivityV2Test.API;
import static com.nd.up91.p148.App.http;
import static com.nd.android.lesson.course.detail.CourseDetailActivityV2Test.openFromHome;
import static com.nd.android.lesson.course.detail.CourseDetailActivityV2Test.seedCourse;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules of the course detail: load failure and retry, the buy button's states, the review count. */
@RunWith(AppTestRunner.class)
public class CourseDetailRulesTest {

    @Test
    public void aFailedLoadShowsRetryAndRetryLoadsTheCourse() {
        // Deletes the details reply, so the first load fails; openFromHome accepts the retry view
        // as an answer.
        http("DELETE", API + "/courses/71/details", null);
        Activity detail = openFromHome(71, false);
        View retry = detail.findViewById(R.id.rl_network_connet_fail);
        assertEquals(View.VISIBLE, retry.getVisibility());

        // The course is seeded again before the tap, so the retry can succeed.
        seedCourse(71);
        retry.performClick();
        // Waits for the retry view to go and the catalog chapter to show, since the reload is
        // asynchronous.
        App.waitFor("the course loaded again", () -> retry.getVisibility() == View.GONE
                && App.texts(detail.getWindow().getDecorView()).contains("第一章"));
        assertTrue(App.texts(detail.getWindow().getDecorView()).contains("第一章"));
    }

    @Test
    public void aSoldOutCourseCannotBeBoughtOrAuditioned() {
        seedCourse(72);
        // Replaces the details that seedCourse put: 100 enrolled out of a limit of 100, which the
        // test expects to mean sold out.
        http("PUT", API + "/courses/72/details", "{\"id\":72,\"title\":\"满员班\",\"type\":1,\"covers\":[{\"url\":\"http://x/c.png\"}],"
                + "\"teachers\":[],\"price_strategy\":{\"sale_type\":2,\"min_price\":1000,\"max_price\":5000},"
                + "\"enrolment_count\":100,\"enrolment_count_limit\":100,\"is_open\":false}");
        Activity detail = openFromHome(72, false);

        TextView buy = (TextView) detail.findViewById(R.id.tv_buy_course);
        // Sold out shows on the buy button, which is also disabled.
        assertEquals("已售罄", buy.getText().toString());
        assertFalse(buy.isEnabled());
        assertEquals(View.GONE, detail.findViewById(R.id.tv_audition).getVisibility());
    }

    @Test
    public void myHiddenReviewCountsInTheTotal() {
        seedCourse(73);
        // visible 0 marks my review as hidden; with evaluate_count 1 from seedCourse, the header
        // is expected to count 1 + my review = 2.
        http("PUT", API + "/courses/73/evaluates/findbyuser", "{\"id\":9,\"user_id\":99,\"score\":5,\"content\":\"待审核\",\"visible\":0}");
        Activity detail = openFromHome(73, false);

        String texts = App.texts(detail.getWindow().getDecorView());
        assertTrue(texts, texts.contains("评价（2）") && texts.contains("待审核"));
    }
}
