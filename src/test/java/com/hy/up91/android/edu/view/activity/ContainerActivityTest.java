/*
 * Drives the signed-in app from the mine tab's offline courses row into ContainerActivity. It
 * checks that the download places list fills, and that recreating the host leaves a single view in
 * its fragment container.
 */
package com.hy.up91.android.edu.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.hy.up91.android.edu.EduApp;
import com.nd.up91.p148.App;
import com.nd.up91.p148.AppTestRunner;
import com.up591.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The fragment host, opened from the mine tab's offline courses row. */
@RunWith(AppTestRunner.class)
public class ContainerActivityTest {

    @Test
    public void offlineCoursesRowOpensTheDownloadPlaces() {
        EduApp.signIn("hal");
        Activity home = App.start();
        // App.idle lets the mine tab settle before its offline courses row is looked up.
        home.findViewById(R.id.rb_home_mine).performClick();
        App.idle();
        home.findViewById(R.id.tv_download_courses).performClick();
        // EduApp.follow waits until a screen start is queued, because the host may be opened only
        // after a request returns.
        Activity container = EduApp.follow(home);
        assertEquals(ContainerActivity.class, container.getClass());
        RecyclerView places = (RecyclerView) container.findViewById(R.id.rv_download_position);
        // Waits for the list text to begin with the label of the phone storage row, because the
        // places load after the screen opens.
        App.waitFor("the download places", () -> App.texts(places).startsWith("手机存储:"));
    }

    @Test
    public void aRecreatedHostShowsItsFragmentOnce() {
        EduApp.signIn("ian");
        Activity home = App.start();
        home.findViewById(R.id.rb_home_mine).performClick();
        App.idle();
        home.findViewById(R.id.tv_download_courses).performClick();
        // The queued intent is taken by hand instead of through follow so that the host can be
        // built with an ActivityController, which can recreate it.
        App.waitFor("the host asked for", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<ContainerActivity> host = Robolectric.buildActivity(ContainerActivity.class, open).setup().visible();
        // as after a rotation: the saved fragment comes back with the new screen
        host.recreate();
        // Lets the restored fragment attach before the count.
        App.idle();
        // Exactly one child: the saved fragment came back and no second one was added beside it.
        assertEquals(1, ((ViewGroup) host.get().findViewById(R.id.fragment_container)).getChildCount());
    }
}
