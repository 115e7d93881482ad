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
import com.nd.up91.p148.App;
import com.nd.up91.p148.AppTestRunner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Adding a friend, and blacklisting, from the chat settings of a P2P chat (FriendDetailActivity, opened by the chat's
 * setting menu with the Intent ChatTopMenu_P2P_Setting sends): both go to the friend service.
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
