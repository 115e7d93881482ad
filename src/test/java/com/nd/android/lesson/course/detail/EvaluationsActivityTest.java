/*
 * Opens course 21's detail with the seeded replies, taps the review summary, and checks that
 * EvaluationsActivity opens and lists the seeded review.
 */
package com.nd.android.lesson.course.detail;

import android.app.Activity;

import com.nd.android.lesson.R;
import com.nd.up91.p148.App;
import com.nd.up91.p148.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import static com.nd.android.lesson.course.detail.CourseDetailActivityV2Test.openDetailFromHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Reviews list: the review summary on the course detail opens the course's reviews. */
@RunWith(AppTestRunner.class)
public class EvaluationsActivityTest {

    @Test
    public void reviewSummaryOpensTheReviewsOfTheCourse() {
        Activity detail = openDetailFromHome(21, false);
        detail.findViewById(R.id.rl_total).performClick();
        Activity reviews = App.follow(detail);
        // The review text comes from the seeded evaluates reply; waiting for it ensures the list
        // has loaded before the checks.
        App.waitForText(reviews, "不错");

        assertEquals(EvaluationsActivity.class, reviews.getClass());
        String texts = App.texts(reviews.getWindow().getDecorView());
        assertTrue(texts, texts.contains("不错"));
    }
}
