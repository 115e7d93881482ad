/*
 * Exercises the one-to-one chat screen reached from the recent chats list. openList signs alice
 * in, opens the chat list and delivers a hello alice message from a given peer. It keeps the uid
 * and the returned conversation id in the uid and conv fields that later checks and deliveries
 * use, and openRow then opens that peer's chat. leave imitates the back key and then gives queued
 * work time to run, so tests can check what the chat writes on leaving. Each test uses a different
 * peer id.
 */
package com.nd.module_im.im.fragment;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.smartcan.appfactory.AppFactory;

import nd.sdp.android.im.sdk._IMManager;
import com.nd.up91.p148.App;
import com.nd.up91.p148.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import static com.nd.up91.p148.App.deliver;
import static com.nd.module_im.im.fragment.RecentContactFragmentTest.openRow;
import static com.nd.module_im.im.fragment.RecentContactFragmentTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The P2P chat screen opened from a recent-chats row: leaving it marks it read and keeps the typed draft; its toolbar
 *  holds the chat's menu; its history lists no typing notice, and its search shows the messages' times; a text's emotion
 *  shows as its image; the more panel's 抖一抖 shakes the peer. */
@RunWith(AppTestRunner.class)
public class ChatFragmentTest {

    @Test
    public void leavingTheChatMarksItReadOnTheServerAndInTheList() throws Exception {
        Activity list = openList("2002");
        Activity chat = openRow(list, "2002");
        leave(chat);
        assertTrue(chat.isFinishing()); // one back leaves a chat with no panel open

        // Checked locally first, then on the server: the read cursor must point at the newest
        // message, whose id is read from a one-message page.
        assertEquals(0, _IMManager.instance.getConversation(conv).getUnreadMessageAmount());
        String cursor = App.http("GET", "/im/im/conversations/" + conv + "/read_cursor?uid=" + uid, null);
        String newest = App.http("GET", "/im/im/conversations/" + conv + "/messages?limit=1", null);
        // The greedy leading .* makes each regex keep the last msg_id in the answer, e.g. 7 from a
        // text holding "msg_id":5 and then "msg_id":7.
        assertEquals(newest.replaceAll(".*\"msg_id\":([0-9]+).*", "$1"), cursor.replaceAll(".*\"msg_id\":([0-9]+).*", "$1"));
        // After leaving, the row still ends with the last message text and must not begin with 1|.
        assertTrue(row(list, "2002").endsWith("|2002|hello alice|"));
        assertFalse(row(list, "2002").startsWith("1|"));
    }

    @Test
    public void textTypedInTheInputBarStaysAsDraftOfTheRow() throws Exception {
        Activity list = openList("2003");
        Activity chat = openRow(list, "2003");
        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText("see you");
        leave(chat);
        // A draft left in the input replaces the last message in the row, prefixed by [草稿].
        assertTrue(row(list, "2003").endsWith("|2003|[草稿]see you|"));
        // The row must not show the date that a zero timestamp formats to.
        assertFalse(row(list, "2003").contains("1970-01-01"));
        Activity again = openRow(list, "2003");
        // Reopening the chat restores the draft into the input bar.
        assertEquals("see you", ((EditText) again.findViewById(R.id.et_sendmessage)).getText().toString());
    }

    @Test
    public void scrollingToTheTopLoadsTheOlderPage() throws Exception {
        Activity home = App.start();
        uid = App.signIn("alice");
        AppFactory.instance().goPage(home, "cmp://com.nd.social.im/chat_list");
        Activity list = App.follow(home);
        // 25 messages overflow a first page of 20 by 5.
        for (int i = 1; i <= 25; i++) {
            deliver("2008", uid, "m" + i);
        }
        App.waitForText(list, "|m25|");
        Activity chat = openRow(list, "2008");
        RecyclerView messages = (RecyclerView) chat.findViewById(R.id.rv_chat_messages);
        // The first page holds the 20 newest messages plus one more adapter item; that leaves 5
        // for the older page, so 1 + 25 items are expected once it loads.
        assertEquals(1 + 20, messages.getAdapter().getItemCount());
        App.waitFor("the older page", () -> {
            // Each poll scrolls to the top and runs the main looper for 50 ms before the pull
            // below.
            messages.smoothScrollToPosition(0);
            org.robolectric.shadows.ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
            // a small pull at the top, as a finger makes: reaching the top before the first page's load had ended loads nothing
            messages.smoothScrollBy(0, -1);
            org.robolectric.shadows.ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
            // The exact count of 26 is asserted after the wait, so an overshoot fails there rather
            // than in the wait.
            return messages.getAdapter().getItemCount() >= 1 + 25;
        });
        assertEquals(1 + 25, messages.getAdapter().getItemCount());
        // Near the top, the visible texts must begin with m1 and m2, the two oldest of the 25
        // delivered, in delivery order.
        messages.scrollToPosition(1);
        org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(App.texts(messages).startsWith("m1|m2|"));
    }

    @Test
    public void voiceButtonSwapsTheTextFieldForHoldToTalk() throws Exception {
        Activity chat = openRow(openList("2009"), "2009");
        // Voice mode shows the hold-to-talk button and the keyboard toggle and takes the text
        // field out of layout (GONE, not INVISIBLE).
        chat.findViewById(R.id.btn_set_mode_voice).performClick();
        App.idle();
        assertEquals(View.VISIBLE, chat.findViewById(R.id.btn_press_to_speak).getVisibility());
        assertEquals(View.VISIBLE, chat.findViewById(R.id.btn_set_mode_keyboard).getVisibility());
        assertEquals(View.GONE, chat.findViewById(R.id.et_sendmessage).getVisibility());
    }

    @Test
    public void emojiButtonOpensTheSmileyPanelAndMoreSwapsItForTheFunctions() throws Exception {
        // The storage permission is granted on the application from chat0 before the chat opens.
        shadowOf(chat0()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        Activity chat = openRow(openList("2004"), "2004");
        chat.findViewById(R.id.iv_emoticons_normal).performClick();
        App.idle();
        assertEquals(View.VISIBLE, chat.findViewById(R.id.evEmotion).getVisibility());
        // With the emotion panel open, more swaps it for the function grid instead of showing
        // both.
        chat.findViewById(R.id.btn_more).performClick();
        App.idle();
        assertEquals(View.VISIBLE, chat.findViewById(R.id.gvBottomFunction).getVisibility());
        assertEquals(View.GONE, chat.findViewById(R.id.evEmotion).getVisibility());
        // the quick replies that "more" shows sit between the messages and the input bar, not over the messages
        View replies = chat.findViewById(R.id.lv_quick_reply);
        assertEquals(View.VISIBLE, replies.getVisibility());
        // Waits until layout has run and the replies have a height, since positions read before
        // that are not final.
        App.waitFor("the replies laid out", () -> !replies.isLayoutRequested() && replies.getHeight() > 0);
        assertTrue(chat.findViewById(R.id.rv_chat_messages).getBottom() <= replies.getTop());
    }

    @Test
    public void theChatsToolbarHoldsItsMenuWhoseDetailOpensTheChatSettings() throws Exception {
        Activity chat = openRow(openList("2010"), "2010");
        android.support.v7.widget.Toolbar toolbar = (android.support.v7.widget.Toolbar) chat.findViewById(R.id.toolbar);
        // The menu appears after the chat opens, so the test waits for the detail item.
        App.waitFor("the chat's menu", () -> toolbar.getMenu().findItem(R.id.chat_menu_detail) != null);
        // Index 1 of the toolbar menu must be the p2p setting item, compared by title.
        assertEquals(chat.getString(R.string.im_chat_top_menu_p2p_setting), toolbar.getMenu().getItem(1).getTitle().toString());
        // The toolbar shows the peer id 2010 among its texts.
        assertTrue(App.texts(toolbar).contains("2010"));
        toolbar.getMenu().performIdentifierAction(R.id.chat_menu_detail, 0);
        assertEquals(com.nd.module_im.im.activity.FriendDetailActivity.class, App.next(chat).getClass());
    }

    @Test
    public void theChatHistoryListsNoTypingNoticeAndItsSearchRowShowsTheMessagesTimeOfToday() throws Exception {
        Activity chat = openRow(openList("2011"), "2011");
        App.send("2011", uid, "ctl/xml", "{\"cmd\":\"typing\"}", ""); // 2011 types, as his chat tells alice
        // The detail screen is reached through the same menu item, clicked here through the
        // activity's shadow.
        shadowOf(chat).clickMenuItem(R.id.chat_menu_detail);
        Activity detail = App.next(chat);
        detail.findViewById(R.id.tv_chat_history).performClick();
        Activity history = App.next(detail);
        App.waitForText(history, "hello alice");
        String rows = App.texts(history.getWindow().getDecorView());
        // The typing control message sent just before must not appear as a row of the history.
        assertFalse(rows, rows.contains("typing"));
        ((EditText) history.findViewById(R.id.et_history_msg_search)).setText("hello");
        App.waitForText(history, "hello alice");
        // findViewById returns the first tv_time in the hierarchy, i.e. the time of the first
        // search result row.
        String time = ((TextView) history.findViewById(R.id.tv_time)).getText().toString();
        assertTrue(time, time.matches("[0-9]{2}:[0-9]{2}")); // today's message shows its hour (its time holds seconds above)
    }

    @Test
    public void aTextsEmotionShowsAsItsImageInTheBubbleSentAndReceived() throws Exception {
        Activity chat = openRow(openList("2012"), "2012");
        // The received text starts with the emotion code and the sent one ends with it, so both
        // positions in a text are covered.
        deliver("2012", uid, "[得意] well done");
        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText("thanks [得意]");
        chat.findViewById(R.id.btn_send).performClick();
        View messages = chat.findViewById(R.id.rv_chat_messages);
        App.waitFor("both texts in the chat", () -> App.find(messages, "[得意] well done") != null
                && App.find(messages, "thanks [得意]") != null);
        // Exactly one ImageSpan per bubble means the code is shown as one image.
        assertEquals(1, emotionImages(messages, "[得意] well done")); // received
        assertEquals(1, emotionImages(messages, "thanks [得意]")); // sent
    }

    @Test
    public void theMorePanelsShakeShakesThePeerOnceIn10Seconds() throws Exception {
        shadowOf(chat0()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        Activity chat = openRow(openList("2014"), "2014");
        chat.findViewById(R.id.btn_more).performClick();
        App.click(chat, chat.getString(R.string.im_chat_shake));
        // The first shake is checked on 2014's side, through its inbox on the server.
        App.waitFor("the shake in 2014's inbox", () -> inboxOf2014().contains("shaking"));
        App.click(chat, chat.getString(R.string.im_chat_shake));
        // The second shake, right after the first, is refused with a toast.
        assertEquals(chat.getString(R.string.im_chat_attach_shake_invalid), ShadowToast.getTextOfLatestToast());
        // split with limit -1 keeps trailing empty parts, so the part count minus one counts
        // occurrences: an inbox of "a shaking" gives 2 parts, so 1 shake; the refused shake must
        // not add a second.
        assertEquals(1, inboxOf2014().split("shaking", -1).length - 1);
    }

    /**
     * Set by openList and by the scrolling test; read by the deliveries, sends and checks of the
     * same test.
     */
    private long uid;
    /**
     * Conversation id returned by the delivery in openList; only the first test reads it.
     */
    private String conv;

    private static String inboxOf2014() {
        return App.http("GET", "/im/im/inbox?uid=2014&after=0&wait=0", null);
    }

    /** The emotion images in the shown text of the chat that starts with the given one. */
    private static int emotionImages(View messages, String text) {
        CharSequence shown = ((TextView) App.find(messages, text)).getText();
        // Counts ImageSpans over the whole shown text; a plain non-Spanned text counts as 0.
        return shown instanceof Spanned ? ((Spanned) shown).getSpans(0, shown.length(), ImageSpan.class).length : 0;
    }

    /**
     * The Robolectric application, used to grant permissions before a chat is opened.
     */
    private static android.app.Application chat0() {
        return org.robolectric.RuntimeEnvironment.getApplication();
    }

    /** Leaves the chat as the back key does: the Activity pauses and finishes. */
    private static void leave(Activity chat) throws InterruptedException {
        chat.onBackPressed();
        // The pause is called explicitly after the back press, so the work the chat does on pause
        // runs.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnPause(chat);
        // Twenty rounds of idling with 50 ms sleeps, about one second, give background work after
        // leaving time to post back to the main thread.
        for (int i = 0; i < 20; i++) {
            App.idle();
            Thread.sleep(50);
        }
    }

    private Activity openList(String from) throws InterruptedException {
        Activity home = App.start();
        // Stores the signed-in uid for the test's later deliveries and checks.
        uid = App.signIn("alice");
        AppFactory.instance().goPage(home, "cmp://com.nd.social.im/chat_list");
        Activity list = App.follow(home);
        // deliver returns the conversation id, which is kept in conv.
        conv = deliver(from, uid, "hello alice");
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.lv_recent_contact);
        App.waitFor("the row of " + from, () -> { // at the top, which a list scrolled by earlier rows keeps out of view
            rows.scrollToPosition(0);
            return App.texts(rows).contains("|" + from + "|");
        });
        return list;
    }
}
