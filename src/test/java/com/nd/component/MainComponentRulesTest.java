/*
 * Routes MainComponent pages from a signed-in tab home and reads the next started Intent from the
 * Robolectric application shadow. Guest mode starts nothing for a signed-in user. A pageid other
 * than tab starts SubMainContainerActivity with that pageid, and a blank pageid starts
 * MainContainerActivity with "tab". A new_tab_num of 0 leaves the badge hidden, and the webview
 * page starts an ACTION_VIEW on its url.
 */
package com.nd.component;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.up91.p148.App;
import com.nd.up91.p148.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules of MainComponent's pages and badges. */
@RunWith(AppTestRunner.class)
public class MainComponentRulesTest {

    /**
     * getNextStartedActivity removes the intent it returns, so each call yields the next queued
     * start, or null when none is queued.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void guestModeMainPageOpensNothingForASignedInUser() {
        MainContainerActivity main = MainContainerTest.signedInHome();
        AppFactory.instance().goPage(main, "cmp://com.nd.smartcan.appfactory.demo.main_component/main?open_guest_mode=true");
        // null here means the goPage started no activity at all.
        assertNull(nextStarted());
    }

    @Test
    public void anotherPageIdOpensInTheSecondContainerAndABlankOneMeansTab() {
        MainContainerActivity main = MainContainerTest.signedInHome();
        AppFactory.instance().goPage(main, "cmp://com.nd.smartcan.appfactory.demo.main_component/main?pageid=more");
        // This is the intent of the pageid=more call. The next nextStarted call sees the one from
        // the blank pageid.
        Intent sub = nextStarted();
        assertEquals(SubMainContainerActivity.class.getName(), sub.getComponent().getClassName());
        assertEquals("more", sub.getStringExtra("pageid"));

        // "pageid=" gives an empty pageid, and the started intent is expected to carry "tab"
        // instead.
        AppFactory.instance().goPage(main, "cmp://com.nd.smartcan.appfactory.demo.main_component/main?pageid=");
        Intent first = nextStarted();
        assertEquals(MainContainerActivity.class.getName(), first.getComponent().getClassName());
        assertEquals("tab", first.getStringExtra("pageid"));
    }

    @Test
    public void noNewTabsLeaveTheBadgeAsItWas() {
        MainContainerActivity main = MainContainerTest.signedInHome();
        MapScriptable m = new MapScriptable();
        m.put("new_tab_num", 0);
        AppFactory.instance().triggerEvent(main, "event_send_new_tab_count", m);
        App.idle();
        // Looked up from the whole home layout, which returns the first view with that id.
        TextView badge = (TextView) main.findViewById(R.id.main_foot_count_msg);
        // Passes for both INVISIBLE and GONE.
        assertTrue(badge.getVisibility() != View.VISIBLE);
    }

    /** The webview page opens its url (a configured pageid) as a web page: AppFactory hands http(s) to a VIEW Intent. */
    @Test
    public void webviewPageOpensItsUrl() throws Exception {
        MainContainerActivity main = MainContainerTest.signedInHome();
        String url = App.server() + "/web/notice.html?id=7";
        // Only the url is encoded, so its '?' and '=' stay inside the url parameter, e.g. "id=7"
        // becomes "id%3D7". The pageid value is sent as it is.
        AppFactory.instance().goPage(main, "cmp://com.nd.smartcan.appfactory.demo.main_component/webview?pageid="
                + "cmp://com.nd.social.im/chat_list&url=" + URLEncoder.encode(url, "UTF-8"));
        Intent web = nextStarted();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        // Compared with the decoded url, as the intent carries it.
        assertEquals(Uri.parse(url), web.getData());
    }
}
