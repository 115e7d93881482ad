/*
 * Drives the home tab's ad carousel from a registered carousel search answer. After sign-in and
 * start, each case waits until banner 0 is visible and its pager holds a page, then taps the first
 * page. A web ad must start AdvertisementActivity with the ad's link as the url extra. A course ad
 * must make the app request the bought check of the course whose id sits in the link's query.
 */
package com.nd.hy.android.hermes.assist.ad;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.nd.hy.android.hermes.assist.R;
import com.nd.hy.android.hermes.assist.view.adactivty.AdvertisementActivity;
import com.nd.up91.p148.AppTestRunner;
import com.nd.up91.p148.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import static com.nd.up91.p148.App.http;
import static com.nd.android.lesson.course.detail.CourseDetailActivityV2Test.signIn;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Ad carousel: the home tab shows the ads of its first place; tapping a web ad opens it in the ad page. */
@RunWith(AppTestRunner.class)
public class AdViewTest {

    @Test
    public void homeAdShowsAndItsTapOpensTheLink() {
        // Signs in through the course detail test's helper before the app starts, so the home tab
        // loads for a signed-in user.
        signIn("dave", 7);
        // One place at position 1 with a single item whose link_url is a plain web address.
        http("PUT", "/svc07/carouselad/searchbatch", "{\"Code\":0,\"Data\":[{\"position\":1,\"total_count\":1,\"items\":"
                + "[{\"title\":\"暑期班\",\"pic_url\":\"http://img.example/a.png\",\"link_url\":\"http://web.example/summer\"}]}]}");
        Activity home = App.start();

        View banner = home.findViewById(com.up591.android.R.id.ad_banner_0);
        // The ad loads asynchronously, so the pager can still be empty right after start.
        App.waitFor("the ad", () -> banner.getVisibility() == View.VISIBLE && ((ViewPager) banner.findViewById(R.id.vp_ad)).getChildCount() > 0);
        ViewPager pager = (ViewPager) banner.findViewById(R.id.vp_ad);
        pager.getChildAt(0).performClick();

        // Robolectric records started activities; the tap must have started the ad page next.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AdvertisementActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("http://web.example/summer", opened.getStringExtra("url"));
    }

    /** A course ad whose link has more query parameters than the course id asks the server about that course. */
    @Test
    public void courseAdTapAsksAboutTheCourseOfItsLink() {
        signIn("dave", 7);
        http("PUT", "/svc07/carouselad/searchbatch", "{\"Code\":0,\"Data\":[{\"position\":1,\"total_count\":1,\"items\":"
                + "[{\"title\":\"会计课\",\"pic_url\":\"http://img.example/b.png\",\"link_url\":\"http://web.example/course?from=home&liveId=42&share=1\"}]}]}");
        Activity home = App.start();

        View banner = home.findViewById(com.up591.android.R.id.ad_banner_0);
        App.waitFor("the ad", () -> banner.getVisibility() == View.VISIBLE && ((ViewPager) banner.findViewById(R.id.vp_ad)).getChildCount() > 0);
        ((ViewPager) banner.findViewById(R.id.vp_ad)).getChildAt(0).performClick();

        // Passes once any recorded request contains the open-check path of course 42.
        App.waitFor("the bought check of course 42", () -> App.requests().toString().contains("/courses/42/open"));
    }
}
