package com.nd.module_im.im.activity;

import android.app.Activity;
import android.widget.EditText;

import com.nd.module_im.R;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.up91.p148.App;
import com.nd.up91.p148.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Chat: in a one-to-one chat a text typed and sent is stored by the IM server, a message the server delivers shows in
 * the open chat (typing notices either way show not), which marks it read on the server; in a group chat a text sent
 * reaches the other member.
 */
@RunWith(AppTestRunner.class)
public class ChatActivityTest {

    private static final String BOB = "2002";

    @Test
    public void sendingATextStoresItOnTheServerAndTheReplyShows() throws Exception {
        Activity main = signIn("dave");
        long uid = UCManager.getInstance().getCurrentUserId();
        await("/svc21/im/online?uids=" + uid, "platforms");

        Activity chat = App.openChat(main, BOB, "bob", false);
        assertEquals(ChatActivity.class, chat.getClass());

        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText("hello bob");
        chat.findViewById(R.id.btn_send).performClick();

        String conv = App.http("POST", "/svc21/im/conversations", "{\"uid\":\"" + BOB + "\",\"peer\":\"" + uid + "\",\"type\":0}");
        String convId = conv.replaceAll(".*\"conv_id\":\"([^\"]+)\".*", "$1");
        String stored = await("/svc21/im/conversations/" + convId + "/messages", "hello bob");
        assertTrue(stored, stored.contains("\"sender\":\"" + uid + "\""));

        App.waitFor("the sent text", () -> App.texts(chat.getWindow().getDecorView()).contains("hello bob"));
        App.http("POST", "/svc21/im/messages", "{\"conv_id\":\"" + convId + "\",\"sender\":\"" + BOB
                + "\",\"local_id\":\"bob-0\",\"content_type\":\"ctl/xml\",\"content\":\"{\\\"cmd\\\":\\\"typing\\\"}\"}");
        String reply = App.http("POST", "/svc21/im/messages", "{\"conv_id\":\"" + convId + "\",\"sender\":\"" + BOB
                + "\",\"local_id\":\"bob-1\",\"content_type\":\"text/plain\",\"content\":\"hi dave\"}");
        String replyId = reply.replaceAll(".*\"msg_id\":([0-9]+).*", "$1");
        App.waitFor("the reply", () -> App.texts(chat.getWindow().getDecorView()).contains("hi dave"));
        assertTrue(App.texts(chat.getWindow().getDecorView()), App.texts(chat.getWindow().getDecorView()).contains("hi dave"));
        // typing notices, the one typing "hello bob" sent and the one bob sent, are no messages of the chat
        assertTrue(App.texts(chat.getWindow().getDecorView()), !App.texts(chat.getWindow().getDecorView()).contains("typing"));
        String cursor = await("/svc21/im/conversations/" + convId + "/read_cursor?uid=" + uid, "\"msg_id\":" + replyId + ",");
        assertTrue("the open chat marks the reply read: " + cursor, cursor.contains("\"msg_id\":" + replyId + ","));
    }

    /** Signs in through the guide and the uc login screen, as a user does (signing out whoever an earlier test left in). */
    private static Activity signIn(String account) throws InterruptedException {
        Activity home = App.start();
        if (UCManager.getInstance().getCurrentUser() != null) {
            AppFactory.instance().goPage(home, "cmp://com.nd.sdp.uc_component/logout");
        }
        Activity login = App.signInOnScreen(home, account);
        return App.next(login);
    }

    /** The stand-in server's answer at path, once it holds the needle. */
    private static String await(String path, String needle) {
        App.waitFor(needle + " at " + path, () -> String.valueOf(App.http("GET", path, null)).contains(needle));
        return App.http("GET", path, null);
    }
}
