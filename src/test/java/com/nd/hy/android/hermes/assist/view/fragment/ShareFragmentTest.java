/*
 * Opens the share sheet from the mine tab and picks its SMS entry, then checks the started intent:
 * an smsto address and an sms_body containing the configured server's /svc04 address. The sheet
 * helper finds the ShareFragment by its tag among the child fragments of the activity's fragments.
 */
package com.nd.hy.android.hermes.assist.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.GridView;

import com.nd.hy.android.hermes.assist.R;
import com.nd.up91.p148.App;
import com.nd.up91.p148.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Share sheet: "share" on the "mine" tab opens the sheet; sharing by SMS sends the app's text and link (on the configured server). */
@RunWith(AppTestRunner.class)
public class ShareFragmentTest {

    @Test
    public void shareBySmsSendsTheTextAndTheAppLink() {
        Activity home = App.start();
        home.findViewById(com.up591.android.R.id.rb_home_mine).performClick();
        // The mine tab's views appear only after the click, so tv_share may be null or hidden at
        // first.
        App.waitFor("the mine tab", () -> home.findViewById(com.up591.android.R.id.tv_share) != null
                && home.findViewById(com.up591.android.R.id.tv_share).isShown());
        home.findViewById(com.up591.android.R.id.tv_share).performClick();
        App.waitFor("the share sheet", () -> sheet(home) != null && sheet(home).getView() != null);

        ShareFragment sheet = sheet(home);
        GridView grid = (GridView) sheet.getView().findViewById(R.id.gv_recommend_share);
        // Clicks the cell at position 5, which the smsto check below requires to be the SMS entry.
        grid.performItemClick(grid.getChildAt(5), 5, 5);

        Intent sms = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("smsto", sms.getData().getScheme());
        String body = String.valueOf(sms.getExtras().get("sms_body"));
        // The server comes from the appfactory.server system property, so the expected link
        // follows the run's configuration.
        assertTrue(body, body.contains(System.getProperty("appfactory.server") + "/svc04"));
    }

    /**
     * Returns null until some top-level fragment's child manager holds the sheet, which lets
     * waitFor poll it.
     */
    private static ShareFragment sheet(Activity home) {
        for (Fragment f : ((FragmentActivity) home).getSupportFragmentManager().getFragments()) {
            Fragment found = f.getChildFragmentManager().findFragmentByTag(ShareFragment.TAG);
            if (found != null) {
                return (ShareFragment) found;
            }
        }
        return null;
    }
}
