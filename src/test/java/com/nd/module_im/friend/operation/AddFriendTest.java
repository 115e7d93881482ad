package com.nd.module_im.friend.operation;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.app.AlertDialog;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.R;
import com.nd.module_im.im.activity.FriendDetailActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.up91.p148.App;
import com.nd.up91.p148.AppTestRunner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import nd.sdp.android.im.contact.friend.model.FriendRequest;
import nd.sdp.android.im.sdk._IMManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Adding a friend, and blacklisting, from the chat settings of a P2P chat (FriendDetailActivity, opened by the chat's
 * setting menu with the Intent ChatTopMenu_P2P_Setting sends): both go to the friend service. A request received is
 * answered from its row in the chat with its sender (the row shows its note); the answer is kept with the request, and
 * the one agreed shows in the friend list. Answered, the request is gone to 同意 on another of its rows.
 */
@RunWith(AppTestRunner.class)
public class AddFriendTest {

    @After
    public void signOut() {
        App.signOutNow();
    }

    @Test
    public void friendRequestWithTheNoteIsSent() {
        Activity detail = openChatSettingsOfBob();
        detail.findViewById(R.id.tv_add_friend).performClick();
        App.waitFor("the note dialog", () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ((MaterialDialog) ShadowDialog.getLatestDialog()).getInputEditText() != null
                && ShadowDialog.getLatestDialog().isShowing());
        MaterialDialog note = (MaterialDialog) ShadowDialog.getLatestDialog();
        note.getInputEditText().setText("alice from the maths club");
        note.getActionButton(DialogAction.POSITIVE).performClick();
        App.waitFor("the request told", () -> detail.getString(R.string.im_chat_add_friend_sucs_wait_for_confirm)
                .equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, detail.findViewById(R.id.tv_add_friend).getVisibility());
        String sent = App.http("GET", "/svc13/v0.1/friends", null);
        assertTrue(sent, sent.contains("\"uri\":\"2002\"") && sent.contains("alice from the maths club"));
    }

    @Test
    public void blacklistingTheChatterKeepsHimInTheBlacklist() {
        Activity detail = openChatSettingsOfBob();
        detail.findViewById(R.id.tv_add_blacklist).performClick();
        App.waitFor("the question", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        App.waitFor("bob in the blacklist", () -> String.valueOf(App.http("GET", "/svc13/v0.1/blacklist", null))
                .contains("\"uri\":\"2002\""));
    }

    @Test
    public void requestsAreAnsweredFromTheirRowsInTheChat() {
        Activity home = App.startWithIm("alice");
        answer(home, "bob", R.id.tvAgree, R.string.im_chat_friend_request_accept_text);
        answer(home, "carol", R.id.tvRefuse, R.string.im_chat_friend_request_refuse_text);
        String friends = App.http("GET", "/svc13/v0.1/friends?uid=" + App.uidOf("alice"), null);
        assertTrue(friends, friends.contains("\"uri\":\"" + App.uidOf("bob") + "\""));
        assertFalse(friends, friends.contains("\"uri\":\"" + App.uidOf("carol") + "\""));
        String states = ""; // the answers kept with the requests
        for (FriendRequest r : _IMManager.instance.getMyFriends().getAllFriendRequestListLocal()) {
            states += r.uri + "=" + r.state + " ";
        }
        assertTrue(states, states.contains(App.uidOf("bob") + "=0 ") && states.contains(App.uidOf("carol") + "=1 "));

        AppFactory.instance().goPage(home, "cmp://com.nd.social.im/friend_list");
        Activity list = App.follow(home);
        App.waitForText(list, App.uidOf("bob") + "|");
        assertFalse(App.texts(list.getWindow().getDecorView()).contains(App.uidOf("carol") + "|"));
    }

    /**
     * The user asks alice to be friends, twice; alice opens their chat and taps the button on one request's row, then
     * 同意 on the other row, which finds the request answered.
     */
    private static void answer(Activity home, String user, int button, int notice) {
        long uid = App.uidOf(user);
        App.postAs("/svc13/v0.1/friends", "{\"uri\":\"" + App.uidOf("alice") + "\",\"note\":\"hi\"}", uid);
        App.postAs("/svc13/v0.1/friends", "{\"uri\":\"" + App.uidOf("alice") + "\",\"note\":\"hi\"}", uid);
        Activity chat = App.openChat(home, String.valueOf(uid), user, false);
        App.waitFor("the request's buttons", () -> chat.findViewById(button) != null && chat.findViewById(button).isShown());
        App.waitForText(chat, "请求加你为好友：hi|"); // the row shows the request's note
        chat.findViewById(button).performClick();
        App.waitForText(chat, chat.getString(notice));
        assertFalse(chat.findViewById(button).isShown());
        App.click(chat, chat.getString(R.string.im_chat_agree));
        App.waitForText(chat, "好友请求不存在");
    }

    /** Signs in as alice and opens the chat settings of a chat with bob, as the chat's setting menu does. */
    private static Activity openChatSettingsOfBob() {
        Activity home = App.start();
        App.signIn("alice");
        App.http("PUT", "/svc31/v0.93/users/2002", "{\"user_id\":2002,\"nick_name\":\"Bob\"}");
        Intent intent = new Intent(home, FriendDetailActivity.class);
        intent.putExtra("CONVERSATION_ID", "c2002");
        intent.putExtra("FRIEND_ID", "2002");
        intent.putExtra("CONVERSATION_NAME", "bob");
        return App.open(intent);
    }
}
