package com.nd.module_im.friend;

import android.app.Activity;

import com.nd.module_im.common.activity.FriendActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.up91.p148.App;
import com.nd.up91.p148.AppTestRunner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The friend list (page friend_list after sign-in) shows the friends the friend service keeps. */
@RunWith(AppTestRunner.class)
public class FriendListTest {

    @After
    public void signOut() {
        App.signOutNow();
    }

    @Test
    public void friendListShowsTheStoredFriends() throws Exception {
        Activity home = App.start();
        App.http("PUT", "/svc13/v0.1/friends/revisions", "{\"friend\":1,\"tag\":1,\"blacklist\":1,\"request\":1,\"concern\":1}");
        App.http("PUT", "/svc13/v0.1/friends/tags", "{\"items\":[{\"tag_id\":7,\"title\":\"Classmates\",\"sort\":1}]}");
        App.http("PUT", "/svc13/v0.1/friends", "{\"items\":[{\"uri\":\"2002\",\"remark\":\"Bob\",\"tag_id\":7},"
                + "{\"uri\":\"2003\",\"remark\":\"Carol\",\"tag_id\":7}],\"count\":2}");
        App.signIn("alice");
        AppFactory.instance().goPage(home, "cmp://com.nd.social.im/friend_list");
        Activity a = App.follow(home);
        assertEquals(FriendActivity.class, a.getClass());
        App.waitFor("the friend", () -> App.texts(a.getWindow().getDecorView()).contains("2003"));
        String t = App.texts(a.getWindow().getDecorView());
        assertTrue(t, t.contains("2002|") && t.contains("2003|"));
    }
}
