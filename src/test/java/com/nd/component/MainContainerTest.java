/*
 * Opens the signed-in tab home that the other tests start from, and checks its tab bar.
 * signedInHome clears a leftover update check, starts the app, logs in "alice", goes to MAIN,
 * follows to the tab home and waits for its update check. The check is reached by reflection on
 * AppUpdate's checkTask field. forgetUpdateCheck nulls it before a start and awaitUpdateCheck
 * polls it afterwards. The tests cover the bar's texts, the badge event, a second tabbed page
 * written into the config manager's mPages map, the tags_is_modified event and a tab-bar
 * background that cannot be loaded.
 */
package com.nd.component;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;

import com.nd.android.common.update.AppUpdate;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.up91.p148.App;
import com.nd.up91.p148.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The tab home after sign-in: tabs from the page config, tab badges from MainComponent's events; another tabbed page in the sub container. */
@RunWith(AppTestRunner.class)
public class MainContainerTest {

    /**
     * The tab home's page: main with pageid tab.
     */
    static final String MAIN = "cmp://com.nd.smartcan.appfactory.demo.main_component/main?pageid=tab";

    /** Signs in through the sign-in stand-in and opens the page uc opens after a login. */
    static MainContainerActivity signedInHome() {
        // Cleared before App.start, so the check awaited below is the one this home starts.
        forgetUpdateCheck();
        Activity home = App.start();
        App.login("alice");
        AppFactory.instance().goPage(home, MAIN);
        // The cast fails with ClassCastException if the followed activity is of another class.
        MainContainerActivity main = (MainContainerActivity) App.follow(home);
        awaitUpdateCheck();
        return main;
    }

    /**
     * Lets the tab home's own update check answer. The AppUpdate singleton outlives a test: a check whose answer
     * went to an ended test's main looper stays "running" and stops every later check of this JVM.
     */
    public static void awaitUpdateCheck() {
        // At most 250 rounds of a 20 ms sleep plus idle, roughly 5 s. The loop stops early when
        // the field is null or the task is no longer RUNNING, and it returns quietly when the
        // rounds run out.
        for (int i = 0; i < 250 && checkTask() != null && checkTask().getStatus() == AsyncTask.Status.RUNNING; i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Rethrown unchecked, so callers need no throws clause.
                throw new IllegalStateException(e);
            }
            // An AsyncTask's status turns FINISHED only when its result is delivered on the main
            // thread, so the main looper has to run between sleeps.
            App.idle();
        }
    }

    /** Drops a check left running by an earlier test of this JVM (see awaitUpdateCheck). */
    static void forgetUpdateCheck() {
        try {
            // Writes null into the singleton's field, so checkTask returns null until a new check
            // is stored.
            checkTaskField().set(AppUpdate.getInstance(), null);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * null when no check has been stored. Otherwise the task, whatever its status.
     */
    private static AsyncTask<?, ?, ?> checkTask() {
        try {
            return (AsyncTask<?, ?, ?>) checkTaskField().get(AppUpdate.getInstance());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Field checkTaskField() {
        try {
            // getDeclaredField finds the field whatever its access, and setAccessible lets get and
            // set skip the access checks. A missing field becomes IllegalStateException.
            Field f = AppUpdate.class.getDeclaredField("checkTask");
            f.setAccessible(true);
            return f;
        } catch (NoSuchFieldException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void tabHomeShowsTheTabsOfThePageConfigWithTheMyTabHosted() {
        MainContainerActivity main = signedInHome();
        // App.texts ends each tab text with '|'. The chat tab comes first and the "my" tab second,
        // which is why myTab takes child 1.
        assertEquals("消息|我的|", App.texts(main.findViewById(R.id.main_foot_layout)));
        myTab(main).performClick();
        App.idle();
        // The "my" tab's page runs inside main, reached through its LocalActivityManager.
        assertTrue(main.getLocalActivityManager().getCurrentActivity() instanceof MainSelfTabActivity);
    }

    @Test
    public void newTabCountEventShowsTheBadgeOnTheMyTab() {
        MainContainerActivity main = signedInHome();
        MapScriptable m = new MapScriptable();
        // A count of 3 is expected to show the badge with the text "3".
        m.put("new_tab_num", 3);
        AppFactory.instance().triggerEvent(main, "event_send_new_tab_count", m);
        App.idle();
        // Searched inside the "my" tab's item, so the badge found belongs to that tab.
        TextView badge = (TextView) myTab(main).findViewById(R.id.main_foot_count_msg);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("3", badge.getText().toString());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void anotherTabbedPageOpensInTheSubContainer() {
        MainContainerActivity main = signedInHome();
        // a second tabbed page of the page config, holding the chat tab only
        Map<String, Object> tab = new LinkedHashMap<>();
        tab.put("page", "cmp://com.nd.social.im/chat_list");
        tab.put("text", "消息");
        Map<String, Object> props = new LinkedHashMap<>();
        // Copied into an ArrayList so the items list is mutable, unlike singletonList.
        props.put("items", new ArrayList<Object>(Collections.singletonList(tab)));
        Map<String, Object> component = new LinkedHashMap<>();
        component.put("name", "main_component");
        component.put("namespace", "com.nd.smartcan.appfactory");
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("component", component);
        page.put("page_name", "main");
        page.put("properties", props);
        ((Map<String, Object>) ReflectionHelpers.getField(AppFactory.instance().getConfigManager(), "mPages")).put("tab_msg", page);

        AppFactory.instance().goPage(main, "cmp://com.nd.smartcan.appfactory.demo.main_component/main?pageid=tab_msg");
        Activity sub = App.follow(main);
        assertEquals(SubMainContainerActivity.class, sub.getClass());
        assertEquals("消息|", App.texts(sub.findViewById(R.id.main_foot_layout)));
        // The sub container opens over the tab home, which stays unfinished.
        assertFalse(main.isFinishing());
    }

    @Test
    public void changedTabsShowTheTabTheEditorWasOpenedFromEvenWhenItIsTheFirst() throws Exception {
        MainContainerActivity main = signedInHome();
        myTab(main).performClick();
        App.idle();
        assertTrue(main.getLocalActivityManager().getCurrentActivity() instanceof MainSelfTabActivity);
        // the tab editor tells the change for the chat tab it was opened from
        MapScriptable m = new MapScriptable();
        m.put("source_uri", URLEncoder.encode("cmp://com.nd.social.im/chat_list", "utf-8"));
        AppFactory.instance().triggerEvent(main, "cmp://com.nd.smartcan.appfactory.demo.main_component/tags_is_modified", m);
        App.idle();
        // The check is only that the self tab is no longer current after the event.
        assertFalse(main.getLocalActivityManager().getCurrentActivity() instanceof MainSelfTabActivity);
    }

    @Test
    public void tabHomeOpensWhenTheTabBarBackgroundImageIsNotADrawable() {
        // signedInHome's steps written out, so the background property can be set between login
        // and goPage, before the tab home reads it.
        forgetUpdateCheck();
        Activity home = App.start();
        App.login("alice");
        AppFactory.instance().getComponent("com.nd.smartcan.appfactory.demo.main_component").getComponentConfigBean()
                .setProperty("tabbar_background_image_android", "no_such_tab_background.png");
        AppFactory.instance().goPage(home, MAIN);
        MainContainerActivity main = (MainContainerActivity) App.follow(home);
        awaitUpdateCheck();
        assertNotNull(main);
        // A background that cannot be loaded still leaves both tabs in the bar.
        assertEquals("消息|我的|", App.texts(main.findViewById(R.id.main_foot_layout)));
    }

    /** The "my" tab's item in the tab bar (the second: chat comes first). */
    static View myTab(MainContainerActivity main) {
        // Child 1 of the tab bar, the second item.
        return ((android.view.ViewGroup) main.findViewById(R.id.main_foot_layout)).getChildAt(1);
    }
}
