/*
 * Signs alice in, asks the IM server for a P2P conversation between bob and her, and opens bob's
 * chat. It then posts two messages as bob through the server's messages endpoint: a plain text,
 * and a recall whose replace_id names the first message's local_id. The test waits for the recall
 * notice, then checks both the rendered rows and the SDK's latest message for that conversation.
 * The @After method signs out after each test.
 */
package com.nd.module_im.im.presenter;

import android.app.Activity;

import com.nd.module_im.R;
import com.nd.module_im.im.activity.ChatActivity;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.up91.p148.App;
import com.nd.up91.p148.AppTestRunner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Message recall, through the P2P chat of alice with bob (2002) and the stand-in IM server. */
@RunWith(AppTestRunner.class)
public class MessageRecallTest {

    private static final String BOB = "2002";

    /** bob's recall (a message whose replace_id names his message, with an ext "recall") turns that message into the notice. */
    @Test
    public void bobsRecallReplacesHisMessageInTheOpenChat() {
        Activity home = App.start();
        long me = App.signIn("alice");
        // The regex keeps only the numeric conv_id from the response body; if no numeric conv_id
        // is present, replaceAll returns the whole body unchanged.
        String conv = App.http("POST", "/im/im/conversations", "{\"uid\":\"" + BOB + "\",\"peer\":\"" + me + "\",\"type\":0}")
                .replaceAll(".*\"conv_id\":\"([0-9]+)\".*", "$1");
        Activity chat = App.openChat(home, BOB, "bob", false);
        assertEquals(ChatActivity.class, chat.getClass());

        send(conv, "b-r1", "\"content\":\"meet at noon\"");
        App.waitForText(chat, "meet at noon");
        // The content is empty, so the notice text that appears is not carried in the message. The
        // ext value is JSON escaped inside JSON, so it arrives as the string {"recall":"1"}.
        send(conv, "b-r2", "\"content\":\"\",\"replace_id\":\"b-r1\",\"ext\":\"{\\\"recall\\\":\\\"1\\\"}\"");

        String notice = "撤回了一条消息";
        App.waitForText(chat, notice);
        String rows = App.texts(chat.findViewById(R.id.rv_chat_messages));
        assertFalse(rows, rows.contains("meet at noon"));
        // Matching first and last indexes mean the notice occurs exactly once, and waitForText has
        // already shown that it is present.
        assertEquals(rows, rows.indexOf(notice), rows.lastIndexOf(notice)); // the same row, no new one
        assertTrue(MessageUtils.isRecalled(_IMManager.instance.getConversation(BOB, EntityGroupType.P2P).getLatestMessage()));
    }

    /**
     * The local_id is what a later replace_id points at, so each message needs a distinct one.
     */
    private static void send(String conv, String localId, String fields) {
        App.http("POST", "/im/im/messages", "{\"conv_id\":\"" + conv + "\",\"sender\":\"" + BOB + "\",\"local_id\":\"" + localId
                + "\",\"content_type\":\"text/plain\"," + fields + ",\"qos\":1}");
    }

    @After
    public void signOut() {
        App.signOutNow();
    }
}
