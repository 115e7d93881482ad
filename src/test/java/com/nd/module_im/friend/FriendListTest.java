package com.nd.module_im.friend;

import android.app.Activity;

import com.nd.module_im.common.activity.FriendActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.up91.p148.App;
import com.nd.up91.p148.AppTestRunner;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.friend.MyFriends;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The friend list (page friend_list after sign-in) shows its title and the friends the friend service keeps. */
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
        App.http("PUT", "/svc13/v0.1/friends/tags", "{\"items\":[{\"tag_id\":0,\"title\":\"\",\"sort\":0},{\"tag_id\":7,\"title\":\"Classmates\",\"sort\":1}]}");
        App.http("PUT", "/svc13/v0.1/friends", "{\"items\":[{\"uri\":\"2002\",\"remark\":\"Bob\",\"tag_id\":7},"
                + "{\"uri\":\"2003\",\"remark\":\"Carol\",\"tag_id\":7},{\"uri\":\"2004\",\"tag_id\":0}],\"count\":3}");
        App.signIn("alice");
        // the list reads the friends the sign-in's sync stores (a change told while it loads is not loaded again)
        App.waitFor("the friends synced", () -> synced(_IMManager.instance.getMyFriends()));
        AppFactory.instance().goPage(home, "cmp://com.nd.social.im/friend_list");
        Activity a = App.follow(home);
        assertEquals(FriendActivity.class, a.getClass());
        App.waitFor("the friend", () -> App.texts(a.getWindow().getDecorView()).contains("2003"));
        String t = App.texts(a.getWindow().getDecorView());
        assertTrue(t, t.contains("2002|") && t.contains("2003|") && t.contains("2004|"));
        assertEquals(t, t.indexOf("2002|"), t.lastIndexOf("2002|")); // once, in its own group, not again in the default group 0
        assertTrue(t, t.startsWith("好友|")); // the title bar above the list
    }

    /** The sync has stored the group Classmates (7) and its two friends. */
    private static boolean synced(MyFriends my) {
        try {
            return my.getFriendGroupList() != null && my.getFriendGroupList().stream().anyMatch(g -> g.getFriendGroupId() == 7)
                    && my.getFriendListByPage(7, 0, -1).getList() != null && my.getFriendListByPage(7, 0, -1).getList().size() == 2;
        } catch (Exception e) {
            // the friend store is not ready yet: not synced, and the wait asks again
            return false;
        }
    }
}
