/*
 * Seeds the server with friend data and user-info answers, signs in, opens the friend list and
 * waits until a row shows the text the info service returned. The PUT requests store the answers
 * the app later reads: friend revisions, one tag, one friend and the info query result. The wait
 * keeps advancing the main looper's clock, and the last check confirms the info came from a POST
 * to the query path.
 */
package com.nd.sdp.userinfoview.group;

import android.app.Activity;
import android.os.Looper;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.up91.p148.App;
import com.nd.up91.p148.AppTestRunner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.time.Duration;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A friend-list row shows the extra info the user-info service keeps for its user. */
@RunWith(AppTestRunner.class)
public class UserInfoRowTest {

    @After
    public void signOut() {
        // Runs after every test, even a failing one, so later tests start with no one signed in.
        App.signOutNow();
    }

    @Test
    public void friendRowShowsTheUsersInfo() {
        Activity home = App.start();
        App.http("PUT", "/svc13/v0.1/friends/revisions", "{\"friend\":1,\"tag\":1,\"blacklist\":1,\"request\":1,\"concern\":1}");
        App.http("PUT", "/svc13/v0.1/friends/tags", "{\"items\":[{\"tag_id\":7,\"title\":\"Classmates\",\"sort\":1}]}");
        // The friend's uri 2002 matches the user_id of the info item below, which ties the row to
        // the info text.
        App.http("PUT", "/svc13/v0.1/friends", "{\"items\":[{\"uri\":\"2002\",\"remark\":\"Bob\",\"tag_id\":7}],\"count\":1}");
        App.http("PUT", "/svc37/v0.1/users/A01/infos/actions/query", "{\"items\":[{\"user_id\":2002,\"infos\":[{\"id\":\"n-2002\","
                + "\"error_code\":0,\"filter\":{\"type\":\"TEXT\",\"text\":\"Maths teacher\"}}]}]}");
        App.signIn("alice");
        AppFactory.instance().goPage(home, "cmp://com.nd.social.im/friend_list");
        Activity a = App.follow(home);
        // the views gather the uids for 20 ms (a delayed message on their own thread) before asking: let the clock run
        App.waitFor("the user's info in the row", () -> {
            // The clock moves on each poll rather than once, so later passes also run whatever the
            // reply posts to the main thread.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return App.texts(a.getWindow().getDecorView()).contains("Maths teacher");
        });
        // The app sends the query as a POST with a platform parameter, while the answer was seeded
        // with PUT on the bare path; the recorded request holds method, path and query.
        assertTrue(App.requests().contains("POST /svc37/v0.1/users/A01/infos/actions/query?platform=Android"));
    }
}
