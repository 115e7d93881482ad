/*
 * Creates a group on the server as user 2002 with alice as a member, signs alice in and opens the
 * group chat. It sends a text that mentions 2002 through the member chooser, then reopens the chat
 * and expects the read receipt the server computes under that message.
 */
package com.nd.module_im.im.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.nd.module_im.R;
import com.nd.sdp.uc.utils.UcComponentUtils;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.up91.p148.App;
import com.nd.up91.p148.AppTestRunner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An own @-message in a group chat shows, when the chat is opened, the read receipt the IM server computes ("… 未读"). */
@RunWith(AppTestRunner.class)
public class GroupReadReceiptTest {

    @Test
    public void anOwnAtMessageShowsThatTheMentionedMemberHasNotReadIt() throws Exception {
        Activity home = App.start();
        // uidOf is a private static method of UCManager, reached by reflection and invoked with a
        // null receiver.
        java.lang.reflect.Method uidOf = UCManager.class.getDeclaredMethod("uidOf", String.class);
        uidOf.setAccessible(true);
        long uid = (Long) uidOf.invoke(null, "alice");
        // Posted as user 2002, with alice as the listed member.
        String g = App.postAs("/svc14/v0.2/groups", "{\"gname\":\"Maths club\",\"members\":[\"" + uid + "\"]}", 2002);
        long gid = Long.parseLong(g.replaceAll(".*\"gid\":([0-9]+).*", "$1"));
        App.login("alice");
        UcComponentUtils.sendLoginEvent(AppFactory.instance().getApplicationContext());
        App.waitForLocalGroup(gid);
        Activity chat = App.openChat(home, String.valueOf(gid), "Maths club", true);
        App.waitFor("the input bar", () -> chat.findViewById(R.id.et_sendmessage) != null);

        EditText input = (EditText) chat.findViewById(R.id.et_sendmessage);
        input.append("see you ");
        // Typing @ opens the member chooser, which App.follow takes as the next activity.
        input.append("@");
        Activity chooser = App.follow(chat);
        App.waitForText(chooser, "2002");
        App.clickRow(chooser, "2002");
        // Hands the chooser's result code and intent back to the chat as an activity result, which
        // puts the mention into the input.
        shadowOf(chat).receiveResult(chooser.getIntent(), shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        // The chosen member is inserted after the typed text as @2002 followed by a space.
        App.waitFor("the member in the input", () -> input.getText().toString().equals("see you @2002 "));
        chat.findViewById(R.id.btn_send).performClick();

        // POSTing a type 1 conversation for alice and the gid yields its conv_id, which is then
        // used to read the group's messages from the server.
        String conv = App.http("POST", "/svc21/im/conversations", "{\"uid\":\"" + uid + "\",\"peer\":\"" + gid + "\",\"type\":1}")
                .replaceAll(".*\"conv_id\":\"([0-9]+)\".*", "$1");
        App.waitFor("the message on the server", () -> App.http("GET", "/svc21/im/conversations/" + conv + "/messages", null)
                .contains("see you @2002"));

        chat.finish();
        // A fresh chat activity is opened; the receipt is checked on reopening, not in the chat
        // that sent the message.
        Activity again = App.openChat(home, String.valueOf(gid), "Maths club", true);
        View rows = again.findViewById(R.id.rv_chat_messages);
        App.waitFor("the read receipt on the message", () -> App.texts(rows).contains("2002 未读"));
        assertTrue(App.texts(rows), App.texts(rows).contains("see you @2002"));
    }

    @After
    public void signOut() {
        App.signOutNow();
    }
}
