/*
 * Messages screen from the mine tab: which messages the list shows and how a click opens a web
 * link, that leaving sends a read mark for each unread message, and that an empty later page
 * leaves the list as it was.
 */
package com.hy.up91.android.edu.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.AbsListView;
import android.widget.ListView;

import com.hy.up91.android.edu.EduApp;
import com.nd.up91.p148.App;
import com.nd.up91.p148.AppTestRunner;
import com.up591.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static com.hy.up91.android.edu.EduApp.EXERCISE;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Messages, opened from the mine tab. */
@RunWith(AppTestRunner.class)
public class MyMsgActivityTest {

    /**
     * Shared path to the screen; each test calls it after signing in and setting the list reply.
     */
    static Activity openMessages() {
        Activity home = App.start();
        home.findViewById(R.id.rb_home_mine).performClick();
        App.idle();
        home.findViewById(R.id.tv_message).performClick();
        return EduApp.follow(home);
    }

    @Test
    public void messagesListShowsTheUsersTypesAndOpensAWebLink() {
        EduApp.signIn("fay");
        // Three messages: type 1 with a "*vip" tail and a url, type 3 for another user's VIP, and
        // type 5.
        App.http("PUT", EXERCISE + "/message/list", "{\"Code\":0,\"Data\":{\"totalCount\":3,\"items\":["
                + "{\"msgId\":1,\"msgType\":1,\"title\":\"系统通知\",\"content\":\"题库已更新*vip\",\"url\":\"http://news.example/1\"},"
                + "{\"msgId\":2,\"msgType\":3,\"data\":9,\"title\":\"别人的VIP消息\",\"content\":\"别人的VIP消息\"},"
                + "{\"msgId\":3,\"msgType\":5,\"title\":\"活动\",\"content\":\"周末直播\"}]}}");
        Activity msgs = openMessages();
        assertEquals(MyMsgActivity.class, msgs.getClass());
        App.waitForText(msgs, "周末直播");
        ListView list = (ListView) msgs.findViewById(R.id.lv_msg);
        String texts = App.texts(list);
        // Only two rows show: the first without its "*vip" tail and the type 5 message; the type 3
        // message is left out.
        assertEquals("题库已更新|周末直播|", texts);

        // Clicking the first row starts a screen that carries the message url in its "url" extra.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("http://news.example/1", web.getStringExtra("url"));
    }

    @Test
    public void leavingMarksTheUnreadMessagesRead() {
        EduApp.signIn("fay");
        // Message 11 is already read (hasRead true), and message 12 has no hasRead.
        App.http("PUT", EXERCISE + "/message/list", "{\"Code\":0,\"Data\":{\"totalCount\":2,\"items\":["
                + "{\"msgId\":11,\"msgType\":1,\"title\":\"系统通知\",\"content\":\"题库已更新\",\"hasRead\":true},"
                + "{\"msgId\":12,\"msgType\":5,\"title\":\"活动\",\"content\":\"周末直播\"}]}}");
        Activity msgs = openMessages();
        App.waitForText(msgs, "周末直播");
        // The read marks are sent when the screen is left.
        msgs.finish();
        // A read mark goes out for unread message 12.
        App.waitFor("the mark-read request", () -> App.requests().stream().anyMatch(r -> r.startsWith("GET " + EXERCISE + "/message/read") && r.contains("msgId=12")));
        // None goes out for message 11, which was already read.
        assertFalse(App.requests().stream().anyMatch(r -> r.startsWith("GET " + EXERCISE + "/message/read") && r.contains("msgId=11")));
    }

    @Test
    public void aLaterPageWithoutDataKeepsTheMessagesShown() {
        EduApp.signIn("gus");
        // totalCount 25 with only two items, so the list expects another page.
        App.http("PUT", EXERCISE + "/message/list", "{\"Code\":0,\"Data\":{\"totalCount\":25,\"items\":["
                + "{\"msgId\":21,\"msgType\":1,\"title\":\"系统通知\",\"content\":\"题库已更新\"},"
                + "{\"msgId\":22,\"msgType\":5,\"title\":\"活动\",\"content\":\"周末直播\"}]}}");
        Activity msgs = openMessages();
        App.waitForText(msgs, "周末直播");
        ListView list = (ListView) msgs.findViewById(R.id.lv_msg);
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) msgs.findViewById(R.id.swipe_refresh_widget);

        // the server has no more: the next page comes without data
        App.http("PUT", EXERCISE + "/message/list", "{\"Code\":0}");
        // Counted before the scroll, so the wait below sees a request made after it.
        long asked = pagesAsked(1);
        // Stopping a scroll triggers the load of the next page.
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // the spinner, started for the next page, stops when its answer is in
        App.waitFor("the next page", () -> {
            // Each check moves the main looper forward 50 ms so the request and the spinner can
            // finish.
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            return !refresh.isRefreshing() && pagesAsked(1) > asked;
        });
        // The reply without Data leaves the two shown rows unchanged.
        assertEquals("题库已更新|周末直播|", App.texts(list));
    }

    private static long pagesAsked(int pageIndex) {
        // Counts list requests whose query has pageIndex followed by "&"; e.g. pageIndex=1 matches
        // "pageIndex=1&" but not "pageIndex=10&".
        return App.requests().stream().filter(r -> r.startsWith("GET " + EXERCISE + "/message/list") && r.contains("pageIndex=" + pageIndex + "&")).count();
    }
}
