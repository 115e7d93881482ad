/*
 * Checks the blacklist, the concerns and the friend group observers of the signed-in user against
 * the friend service, which the tests reach through App.http. Each test starts as alice with IM
 * running, and me holds her id for the service paths. deliver and arrives put a message on the
 * server and wait for it to show up locally. Sign-in sync is simulated by stopping IM, setting the
 * manager again for me and home, and starting it. The revisions the service reports are set by
 * hand before each restart.
 */
package nd.sdp.android.im.sdk.friend.impl;

import android.app.Activity;

import com.nd.smartcan.accountclient.UCManager;
import com.nd.up91.p148.App;
import com.nd.up91.p148.AppTestRunner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import nd.sdp.android.im.contact.friend.model.FriendGroup;
import nd.sdp.android.im.contact.friend.module.ConcernModule;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.friend.IFriendGroupChangedObserver;
import nd.sdp.android.im.sdk.friend.MyFriends;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** My blacklist and concerns: kept on the friend service, synced in at sign-in, and the blacklist drops messages. */
@RunWith(AppTestRunner.class)
public class MyFriendsTest {

    private Activity home;
    /**
     * alice's numeric user id, read once at sign-in. It is the peer of every delivered message and
     * the uid of every service query.
     */
    private long me;

    @Before
    public void signIn() {
        home = App.startWithIm("alice");
        me = UCManager.getInstance().getCurrentUserId();
    }

    /** Signs out as the app does and waits until it is done, so the next test's session starts clean. */
    @After
    public void signOut() {
        App.signOut(home);
    }

    /**
     * Opens a server-side conversation from the given sender to me and posts one text message into
     * it. It returns the conversation id. A fresh nanoTime local_id keeps repeated calls distinct.
     */
    private String deliver(String from, String text) {
        String conv = App.http("POST", "/im/im/conversations", "{\"uid\":\"" + from + "\",\"peer\":\"" + me + "\",\"type\":0}")
                .replaceAll(".*\"conv_id\":\"([0-9]+)\".*", "$1");
        App.http("POST", "/im/im/messages", "{\"conv_id\":\"" + conv + "\",\"sender\":\"" + from + "\",\"local_id\":\""
                + System.nanoTime() + "\",\"content_type\":\"text/plain\",\"content\":\"" + text + "\",\"qos\":1}");
        return conv;
    }

    private static void arrives(String conv) {
        // The conversation is null-checked first, because getLatestMessage is only called on a
        // conversation that already exists locally.
        App.waitFor("a message in " + conv, () -> _IMManager.instance.getConversation(conv) != null
                && _IMManager.instance.getConversation(conv).getLatestMessage() != null);
    }

    @Test
    public void messagesOfABlacklistedUserAreDroppedUntilHeIsRemoved() throws Exception {
        MyFriends friends = _IMManager.instance.getMyFriends();
        assertTrue(friends.addBlackList("2010"));
        assertTrue(App.http("GET", "/svc13/v0.1/blacklist?uid=" + me, null).contains("\"uri\":\"2010\""));

        String blocked = deliver("2010", "spam");
        // A later message from another sender is awaited first. This gives the blocked message as
        // much time to arrive as the allowed one had, so the null check below is not just early.
        arrives(deliver("2011", "after the spam"));
        assertNull(_IMManager.instance.getConversation(blocked));

        assertTrue(friends.removeBlackList("2010"));
        assertFalse(friends.isInBlackList("2010"));
        // After the removal the service's list must be exactly empty, not merely without 2010.
        assertEquals("{\"items\":[]}", App.http("GET", "/svc13/v0.1/blacklist?uid=" + me, null));
        // Once 2010 is off the list, his messages must come through again.
        arrives(deliver("2010", "sorry"));
    }

    @Test
    public void blacklistAndConcernsMadeOnAnotherDeviceAreSyncedInAtSignIn() throws Exception {
        App.http("POST", "/svc13/v0.1/blacklist?uid=" + me, "{\"uri\":\"2012\"}");
        App.http("POST", "/svc13/v0.1/concerns?uid=" + me, "{\"uri\":\"2013\"}");
        // Only the blacklist and concern revisions are raised above 1, the two lists the restart
        // below is expected to bring in.
        App.http("PUT", "/svc13/v0.1/friends/revisions", "{\"friend\":1,\"tag\":1,\"blacklist\":5,\"request\":1,\"concern\":5}");

        // Stop, set the manager for me and home, then start. This restart stands for a new
        // sign-in, and the order is kept in each test.
        _IMManager.instance.stopIM();
        _IMManager.instance.setIMManager(me, home);
        _IMManager.instance.startIM();

        MyFriends friends = _IMManager.instance.getMyFriends();
        App.waitFor("2012 in my blacklist", () -> friends.isInBlackList("2012"));
        App.waitFor("2013 among my concerns", () -> MyFriendsImpl.getInstance().getConcernModule().getConcernDb("2013") != null);
        assertTrue(friends.removeConcern("2013"));
        // Removing the concern locally must also empty the service's concern list.
        assertEquals("{\"items\":[]}", App.http("GET", "/svc13/v0.1/concerns?uid=" + me, null));
    }

    @Test
    public void aConcernRemovedOnAnotherDeviceLeavesAtTheNextSync() throws Exception {
        // The module is fetched once and read across both restarts below.
        ConcernModule concerns = MyFriendsImpl.getInstance().getConcernModule();
        App.http("POST", "/svc13/v0.1/concerns?uid=" + me, "{\"uri\":\"2014\"}");
        // The concern revision is set to 3 here and raised to 4 after the server-side delete, so
        // each restart has a newer concern revision to pick up.
        App.http("PUT", "/svc13/v0.1/friends/revisions", "{\"friend\":1,\"tag\":1,\"blacklist\":1,\"request\":1,\"concern\":3}");
        _IMManager.instance.stopIM();
        _IMManager.instance.setIMManager(me, home);
        _IMManager.instance.startIM();
        App.waitFor("2014 among my concerns", () -> concerns.getConcernDb("2014") != null);

        App.http("DELETE", "/svc13/v0.1/concerns/2014?uid=" + me, null);
        App.http("PUT", "/svc13/v0.1/friends/revisions", "{\"friend\":1,\"tag\":1,\"blacklist\":1,\"request\":1,\"concern\":4}");
        _IMManager.instance.stopIM();
        _IMManager.instance.setIMManager(me, home);
        _IMManager.instance.startIM();
        App.waitFor("2014 gone from my concerns", () -> concerns.getConcernDb("2014") == null);
    }

    @Test
    public void friendGroupObserversHearOfAGroupMade() throws Exception {
        MyFriends friends = _IMManager.instance.getMyFriends();
        // Filled by the observer's onAddFriendGroup with each new group's title, which the wait
        // below reads.
        final List<String> heard = new ArrayList<>();
        IFriendGroupChangedObserver observer = new IFriendGroupChangedObserver() {
            @Override
            public void onInitFriendGroup() {
            }

            @Override
            public void onAddFriendGroup(FriendGroup group) {
                heard.add(group.getTitle());
            }

            @Override
            public void onRenameFriendGroup(FriendGroup group) {
            }

            @Override
            public void onRemoveFriendGroup(long friendGroupId) {
            }
        };
        // The observer is registered before the group is created, so the add cannot be missed.
        friends.addFriendGroupChangedObserver(observer);
        try {
            friends.createFriendGroup("classmates");
            App.waitFor("word of the new group", () -> heard.contains("classmates"));
        } finally {
            // Removed in finally so the observer does not outlive the test, even when the wait
            // fails.
            friends.removeFriendGroupChangedObserver(observer);
        }
    }
}
