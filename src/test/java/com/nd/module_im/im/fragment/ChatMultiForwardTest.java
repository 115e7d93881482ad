/*
 * Drives the chat screen's multi-select forwarding end to end. A conversation with the peer is
 * created on the server and two texts are posted into it as the peer. The first row's long-press
 * menu then switches on multi-select, the second row's check box is ticked and the forward button
 * is pressed. The started contact-choice activity is taken and its arguments are read back as one
 * merged message, whose title count and texts, in sending order, are checked. The field home
 * carries the started activity to the @After method.
 */
package com.nd.module_im.im.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;

import com.nd.module_im.R;
import com.nd.module_im.search_v2.activity.SelectContactActivity;
import com.nd.up91.p148.App;
import com.nd.up91.p148.AppTestRunner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.im.message.IAssociateMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.ITextMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Multi-select in the chat (long press, "更多"): forwarding two checked messages merges them for the contact choice. */
@RunWith(AppTestRunner.class)
public class ChatMultiForwardTest {

    /**
     * The peer's uid, used both as the conversation's uid and as the sender of every posted text.
     */
    private static final String BOB = "2002";
    /**
     * Set by the test and read by signOut; it stays null if App.startWithIm throws, and then no
     * sign-out is attempted.
     */
    private Activity home;

    @Test
    public void twoCheckedMessagesAreForwardedAsOneMergedMessage() {
        home = App.startWithIm("alice");
        long me = com.nd.smartcan.accountclient.UCManager.getInstance().getCurrentUser().getUser().getUid();
        // The regex keeps only the digits of the "conv_id" field; if the field is absent,
        // replaceAll leaves the whole response body in conv.
        String conv = App.http("POST", "/im/im/conversations", "{\"uid\":\"" + BOB + "\",\"peer\":\"" + me + "\",\"type\":0}")
                .replaceAll(".*\"conv_id\":\"([0-9]+)\".*", "$1");
        Activity chat = App.openChat(home, BOB, "bob", false);
        send(conv, "f-1", "lunch at one");
        send(conv, "f-2", "bring the notes");
        // Waiting for the later text lets both rows be attached before row() searches the list's
        // current children.
        App.waitForText(chat, "bring the notes");
        RecyclerView rows = (RecyclerView) chat.findViewById(R.id.rv_chat_messages);

        row(rows, "lunch at one").performLongClick();
        App.idle();
        Dialog menu = ShadowDialog.getLatestDialog();
        View item = App.find(menu.getWindow().getDecorView(), "更多");
        // The "更多" text sits in a nested view; walking up to the AdapterView's direct child gives
        // the item view that getPositionForView and performItemClick need.
        while (!(item.getParent() instanceof AdapterView)) {
            item = (View) item.getParent();
        }
        AdapterView<?> items = (AdapterView<?>) item.getParent();
        // Clicking through the AdapterView runs its item click listener, as a tap on the menu
        // entry would.
        items.performItemClick(item, items.getPositionForView(item), 0);
        App.idle();
        assertEquals(View.VISIBLE, chat.findViewById(R.id.ll_multi_check_bar).getVisibility());
        // Only the second row is ticked here; the count of 2 asserted below relies on the first
        // row being checked already because multi-select was opened from it.
        row(rows, "bring the notes").findViewById(R.id.chat_item_multi_check).performClick();
        chat.findViewById(R.id.btn_multi_forward).performClick();

        // peekNextStartedActivity only looks at the queued start without consuming it, so
        // App.follow can still take it.
        App.waitFor("the contact choice", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Activity choice = App.follow(chat);
        assertEquals(SelectContactActivity.class, choice.getClass());
        Bundle args = choice.getIntent().getBundleExtra(SelectContactActivity.EXTRA_ARGS);
        IAssociateMessage merged = (IAssociateMessage) args.getSerializable("multi_msg");
        assertTrue(merged.getTitle(), merged.getTitle().contains("的聊天记录(2条)"));
        List<String> texts = new ArrayList<>();
        // toBlocking().first() blocks until the observable emits its first item, the message list.
        // Every item is cast to ITextMessage, so a message of another kind fails the test with a
        // ClassCastException.
        for (ISDPMessage m : merged.getMessageListObservable().toBlocking().first()) {
            texts.add(((ITextMessage) m).getText().toString());
        }
        // List.toString joins the items with ", " inside brackets, so this checks both texts and
        // their order.
        assertEquals("[lunch at one, bring the notes]", texts.toString());
    }

    /**
     * The JSON is built by concatenation without escaping, so a text must not contain quotes or
     * backslashes.
     */
    private static void send(String conv, String localId, String text) {
        App.http("POST", "/im/im/messages", "{\"conv_id\":\"" + conv + "\",\"sender\":\"" + BOB + "\",\"local_id\":\"" + localId
                + "\",\"content_type\":\"text/plain\",\"content\":\"" + text + "\",\"qos\":1}");
    }

    /**
     * Returns the first attached child whose texts contain the given text; rows the RecyclerView
     * has not laid out are not searched.
     */
    private static View row(RecyclerView rows, String text) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (App.texts(rows.getChildAt(i)).contains(text)) {
                return rows.getChildAt(i);
            }
        }
        // The failure message lists the texts of every attached row to show what was on screen.
        throw new AssertionError("no row " + text + " in " + App.texts(rows));
    }

    @After
    public void signOut() {
        if (home != null) {
            App.signOut(home);
        }
    }
}
