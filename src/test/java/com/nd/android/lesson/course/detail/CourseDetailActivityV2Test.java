package com.nd.android.lesson.course.detail;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.hy.up91.android.edu.service.model.Special;
import com.nd.android.lesson.R;
import com.nd.android.lesson.view.study.CourseStudyActivity;
import com.nd.hy.android.commons.cache.ACache;
import com.nd.sdp.uc.utils.UcComponentUtils;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.up91.p148.App;
import com.nd.up91.p148.AppTestRunner;

import org.junit.Test;

import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import static com.nd.up91.p148.App.http;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Course detail: a recommended course on the home tab, not yet bought, opens its detail with info, catalog and teachers; audition opens study. */
@RunWith(AppTestRunner.class)
public class CourseDetailActivityV2Test {

    /** The lesson REST service (component property lesson_raw_api) on the stand-in server. */
    public static final String API = "/svc05";

    @Test
    public void recommendedCourseOpensDetailWithInfoCatalogAndTeachers() {
        Activity detail = openDetailFromHome(13, false);

        assertEquals(CourseDetailActivityV2.class, detail.getClass());
        String texts = App.texts(detail.getWindow().getDecorView());
        assertTrue(texts, texts.contains("¥10.00 起"));
        assertTrue(texts, texts.contains("第一章"));
        assertTrue(texts, texts.contains("王老师"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_audition).getVisibility());

        detail.findViewById(R.id.tv_audition).performClick();
        assertEquals(CourseStudyActivity.class, App.follow(detail).getClass());
    }

    /** Seeds course id (see seedCourse) and opens it from the home tab. */
    public static Activity openDetailFromHome(long id, boolean bought) {
        seedCourse(id);
        return openFromHome(id, bought);
    }

    /** Signs in, makes course id the one recommended course of package 7, taps it on the home tab, and waits for the course's answer. */
    public static Activity openFromHome(long id, boolean bought) {
        Activity screen = App.follow(tapRecommended(id, bought));
        App.waitFor("the course's answer on screen", () -> answered(screen));
        return screen;
    }

    /** The detail shows its tabs or its retry, the study screen its catalog or its empty note: the server's answer arrived. */
    private static boolean answered(Activity screen) {
        if (screen instanceof CourseStudyActivity) {
            return ((RecyclerView) screen.findViewById(R.id.recyclerView)).getAdapter() != null
                    || screen.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE;
        }
        if (screen instanceof CourseDetailActivityV2) {
            return screen.findViewById(R.id.tl_course_detail).getVisibility() == View.VISIBLE
                    || screen.findViewById(R.id.rl_network_connet_fail).getVisibility() == View.VISIBLE;
        }
        return true; // another screen: the caller's check of the screen tells
    }

    /** Signs in, makes course id the one recommended course of package 7, taps it; gives the home, the next screen asked for. */
    public static Activity tapRecommended(long id, boolean bought) {
        signIn("bob", 7);
        http("PUT", API + "/specials/7/recommended", "[{\"id\":" + id + ",\"title\":\"行测精讲\",\"teachers\":[]}]");
        http("PUT", API + "/courses/" + id + "/open", String.valueOf(bought));
        Activity home = App.start();
        RecyclerView recommended = (RecyclerView) home.findViewById(com.up591.android.R.id.mrv_recommend_course);
        App.waitFor("the recommended course", () -> recommended.getChildCount() > 0);
        recommended.getChildAt(0).performClick();
        App.waitFor("the course's screen asked for",
                () -> org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return home;
    }

    /** Seeds a paid course (10 to 50 yuan) with one previewable chapter, a teacher and one review. */
    public static void seedCourse(long id) {
        http("PUT", API + "/courses/" + id + "/details", "{\"id\":" + id + ",\"title\":\"行测精讲\",\"type\":1,\"hours\":12,"
                + "\"covers\":[{\"url\":\"http://x/c.png\"}],\"teachers\":[{\"id\":1,\"name\":\"王老师\"}],"
                + "\"price_strategy\":{\"sale_type\":2,\"min_price\":1000,\"max_price\":5000,\"sale_price\":5000},"
                + "\"enrolment_count_limit\":100,\"is_open\":false,\"details\":\"<p>intro</p>\"}");
        http("PUT", API + "/courses/" + id + "/catalogs", "{\"catalog_id\":70,\"title\":\"root\",\"chapters\":[{\"catalog_id\":71,"
                + "\"title\":\"第一章\",\"price\":1000,\"allow_preview\":true,\"has_package\":true}],\"free_chapter_list\":[],"
                + "\"fee_collect_chapter_list\":[{\"catalog_id\":71,\"title\":\"第一章\",\"price\":1000,\"has_package\":true}]}");
        http("PUT", API + "/courses/" + id + "/totalevaluate", "{\"evaluate_count\":1}");
        http("PUT", API + "/courses/" + id + "/evaluates/findbyuser", "{\"id\":9,\"user_id\":99,\"score\":5,\"content\":\"很好\",\"visible\":1}");
        http("PUT", API + "/courses/" + id + "/evaluates", "{\"count\":1,\"items\":[{\"id\":5,\"score\":4,\"content\":\"不错\",\"nick_name\":\"小李\"}]}");
    }

    /** Signs in on the uc account service and tells the components, as the uc login screen does; the user chose a package before. */
    public static void signIn(String account, int packageId) {
        App.login(account);
        Special special = new Special();
        special.setPackageId(packageId);
        new ACache<Special>(RuntimeEnvironment.getApplication(), "COURSE_SPECIAL_", Special.class)
                .put("COURSE_SPECIAL_" + (int) UCManager.getInstance().getCurrentUserId(), special);
        UcComponentUtils.sendLoginEvent(RuntimeEnvironment.getApplication());
    }
}
