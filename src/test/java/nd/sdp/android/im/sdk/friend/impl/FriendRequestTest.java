/*
 * Drives one friend request across two users in one app. Bob starts with IM, then alice signs in
 * and sends a request to bob's id. Bob signs back in, finds the request in his local store and in
 * the paged list, and accepts it. Alice's side is then checked. Each sign-in goes through
 * switchTo, which waits for the IM connection, so every call after it runs in the new user's
 * session. The home activity is shared by all steps and by the sign-out after the test.
 */
package nd.sdp.android.im.sdk.friend.impl;

import android.app.Activity;

import com.nd.sdp.uc.utils.UcComponentUtils;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.up91.p148.App;
import com.nd.up91.p148.AppTestRunner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;

import nd.sdp.android.im.contact.friend.model.FriendRequest;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.friend.MyFriends;
import nd.sdp.android.im.sdk.im.enumConst.IMConnectionStatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A friend request between two users: alice asks, bob finds it among his requests and accepts, both are friends. */
@RunWith(AppTestRunner.class)
public class FriendRequestTest {

    private Activity home;

    @After
    public void signOut() {
        App.signOut(home);
    }

    @Test
    public void aRequestAcceptedByItsTargetMakesBothFriends() throws Exception {
        home = App.startWithIm("bob");
        // Bob's id is read while he is still the current user, because after the switch below the
        // current user is alice.
        String bob = String.valueOf(UCManager.getInstance().getCurrentUserId());
        String alice = switchTo("alice");

        FriendRequest request = new FriendRequest(); // as the add-friend dialog asks
        request.uri = bob;
        request.note = "hi, it's alice";
        request.state = -1;
        // addFriend is expected to answer false for this request, yet the request must still reach
        // bob, as the steps below check.
        assertFalse(_IMManager.instance.getMyFriends().addFriend(request));

        switchTo("bob");
        MyFriends friends = _IMManager.instance.getMyFriends();
        // The request arrives asynchronously, so the page is read only once the local store holds
        // exactly one request.
        App.waitFor("alice's request told to bob", () -> friends.getAllFriendRequestListLocal().size() == 1);
        List<FriendRequest> received = friends.getFriendRequestListByPage("", 0, 20);
        assertEquals(1, received.size());
        assertEquals(alice, received.get(0).uri);
        assertEquals("hi, it's alice", received.get(0).note);

        assertTrue(friends.acceptFriend(alice, 0));
        assertTrue(friends.isMyFriend(alice));
        // Checks the friend service as well: bob's friend list there must hold alice's uri as a
        // JSON field.
        assertTrue(App.http("GET", "/svc13/v0.1/friends?uid=" + bob, null).contains("\"uri\":\"" + alice + "\""));

        switchTo("alice");
        // Alice learns of the acceptance later, through her own session, so this waits instead of
        // asserting at once.
        App.waitFor("bob's acceptance told to alice", () -> _IMManager.instance.getMyFriends().isMyFriend(bob));
    }

    /** Signs out and in as another user, as the app does; waits until IM is connected; returns the user's id. */
    private String switchTo(String account) {
        App.signOut(home);
        App.login(account);
        UcComponentUtils.sendLoginEvent(home);
        // Returning only once the connection is up keeps the caller's next calls from landing in
        // the previous user's session.
        App.waitFor("IM connected", () -> _IMManager.instance.getIMConnectStatus() == IMConnectionStatus.CONNECT);
        return String.valueOf(UCManager.getInstance().getCurrentUserId());
    }
}
