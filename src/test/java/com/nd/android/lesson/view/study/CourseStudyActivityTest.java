/*
 * Opens course 52 from home into its study screen, with a served catalog of one chapter holding a
 * live lesson (resource type 101) and a video lesson (type 0), and taps each row by its title. The
 * live row asks the livecourseschedules path for course 52 and then shows a toast that the room
 * can't be entered. The video row shows its "yet to come" toast at once.
 */
package com.nd.android.lesson.view.study;

import android.app.Activity;

import com.nd.up91.p148.App;
import com.nd.up91.p148.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import static com.hy.up91.android.edu.EduApp.EXERCISE;
import static com.nd.android.lesson.course.detail.CourseDetailActivityV2Test.API;
import static com.nd.android.lesson.course.detail.CourseDetailActivityV2Test.openFromHome;
import static com.nd.android.lesson.course.detail.CourseDetailActivityV2Test.seedCourse;
import static com.nd.up91.p148.App.http;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The study screen's catalog: a lesson row opens its lesson as the app does for its kind. */
@RunWith(AppTestRunner.class)
public class CourseStudyActivityTest {

    @Test
    public void liveLessonAsksForItsRoomAndAVideoLessonIsYetToCome() {
        seedCourse(52);
        http("PUT", API + "/courses/52/catalogs", "{\"catalog_id\":70,\"title\":\"root\",\"chapters\":[{\"catalog_id\":71,\"title\":\"第一章\","
                + "\"lesson_resources\":[{\"id\":1,\"resource_id\":11,\"title\":\"直播：税法串讲\",\"resource_type\":101},"
                + "{\"id\":2,\"resource_id\":12,\"title\":\"第一节 增值税\",\"resource_type\":0}]}]}");
        http("PUT", API + "/livecourseschedules/52", "{\"live_id\":5,\"course_id\":52,\"title\":\"直播：税法串讲\"}");
        http("PUT", EXERCISE + "/user/getinformation", "{\"Code\":0,\"Data\":{\"user_name\":\"bob\",\"nick_name\":\"鲍勃\"}}");
        Activity study = openFromHome(52, true);
        // With true, openFromHome lands on CourseStudyActivity here, and the taps below rely on
        // that screen.
        assertEquals(CourseStudyActivity.class, study.getClass());

        App.click(study, "直播：税法串讲");
        App.waitFor("the live room's answer", () -> "暂时无法进入直播间".equals(ShadowToast.getTextOfLatestToast()));
        // The recorded requests show that the live row fetched its schedule before the toast came.
        assertTrue(App.requests().toString(), App.requests().contains("GET " + API + "/livecourseschedules/52"));

        App.click(study, "第一节 增值税");
        // There is no wait here: the video row's toast is checked right after the click.
        assertEquals("敬请期待", ShadowToast.getTextOfLatestToast());
    }
}
