/*
 * Opens bought course 51, which goes straight to its study screen. It clears my review so the
 * review button leads to the form, then fills the form and posts it. It then expects the screen to
 * switch to my review, and the server to have received the text with the course id.
 */
package com.nd.android.lesson.view.evaluate;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import com.nd.android.lesson.R;
import com.nd.android.lesson.view.study.CourseStudyActivity;
import com.nd.up91.p148.App;
import com.nd.up91.p148.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import static com.nd.android.lesson.course.detail.CourseDetailActivityV2Test.API;
import static com.nd.up91.p148.App.http;
import static com.nd.android.lesson.course.detail.CourseDetailActivityV2Test.openDetailFromHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** My review: a bought course opens its study screen; its review button shows my review, or the form that posts a new one. */
@RunWith(AppTestRunner.class)
public class CommentEditActivityTest {

    @Test
    public void writeAReviewPostsItThenShowsMyReview() {
        Activity study = openDetailFromHome(51, true);
        assertEquals(CourseStudyActivity.class, study.getClass());
        // Set after opening, replacing seedCourse's review with null, so the edit screen finds no
        // review of mine and shows the form.
        http("PUT", API + "/courses/51/evaluates/findbyuser", "null");
        study.findViewById(R.id.tv_header_right).performClick();
        Activity edit = App.follow(study);
        assertEquals(CommentEditActivity.class, edit.getClass());
        // The fragment in fl_content decides the mode: CommentEditFragment for the form,
        // MyEvaluateFragment for an existing review.
        App.waitFor("the review form (no review of mine yet)", () -> ((FragmentActivity) edit).getSupportFragmentManager()
                .findFragmentById(R.id.fl_content) instanceof CommentEditFragment);

        android.view.View form = ((FragmentActivity) edit).getSupportFragmentManager().findFragmentById(R.id.fl_content).getView();
        // App.texts joins the visible texts with "|"; the form's first text must be its title.
        assertTrue(App.texts(form), App.texts(form).startsWith("评价课程|"));
        assertEquals("发布", ((android.widget.TextView) form.findViewById(R.id.tv_header_right)).getText().toString());
        ((EditText) form.findViewById(R.id.et_course_evaluate)).setText("讲得清楚");
        // The same header button that reads "发布" posts the review.
        form.findViewById(R.id.tv_header_right).performClick();
        App.waitFor("my review shown", () -> ((FragmentActivity) edit).getSupportFragmentManager()
                .findFragmentById(R.id.fl_content) instanceof MyEvaluateFragment);

        // Reads back the posted review; it must carry the typed text and course_id 51.
        String posted = http("GET", API + "/evaluates", null);
        assertTrue(posted, posted.contains("讲得清楚") && posted.contains("\"course_id\":51"));
        assertTrue(((FragmentActivity) edit).getSupportFragmentManager().getFragments().toString(),
                ((FragmentActivity) edit).getSupportFragmentManager().findFragmentById(R.id.fl_content) instanceof MyEvaluateFragment);
    }
}
