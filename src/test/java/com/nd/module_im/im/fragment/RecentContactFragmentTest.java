package com.nd.module_im.im.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.im.activity.ChatActivity;
import com.nd.sdp.uc.utils.UcComponentUtils;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.up91.p148.App;
import com.nd.up91.p148.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The recent-chats page: a message from another user shows as a row with its unread count; a tap opens the chat. */
@RunWith(AppTestRunner.class)
public class RecentContactFragmentTest {

    @Test
    public void messageFromBobShowsAsUnreadRowAndTapOpensTheChat() throws Exception {
        Activity home = App.start();
        long me = signIn(home, "alice");
        AppFactory.instance().goPage(home, "cmp://com.nd.social.im/chat_list");
        Activity list = App.follow(home);
        deliver("2002", me, "hello alice");
        waitFor(list, "|2002|hello alice|");

        assertTrue(App.texts(list.getWindow().getDecorView()).startsWith("消息("));
        Activity chat = openRow(list, "2002");
        assertEquals(ChatActivity.class, chat.getClass());
        assertTrue(App.texts(chat.getWindow().getDecorView()).startsWith("2002|hello alice|"));
    }

    @Test
    public void rowMenuMarkReadClearsTheUnreadCount() throws Exception {
        Activity home = App.start();
        long me = signIn(home, "alice");
        AppFactory.instance().goPage(home, "cmp://com.nd.social.im/chat_list");
        Activity list = App.follow(home);
        String conv = deliver("2013", me, "read me later");
        waitFor(list, "read me later");

        rowView(list, "2013").performLongClick();
        App.idle();
        Dialog menu = ShadowDialog.getLatestDialog();
        assertEquals("标为已读|置顶聊天|删除|", App.texts(menu.getWindow().getDecorView()));
        View item = find(menu.getWindow().getDecorView(), list.getString(R.string.im_chat_mark_read));
        while (!(item.getParent() instanceof AdapterView)) {
            item = (View) item.getParent();
        }
        AdapterView<?> items = (AdapterView<?>) item.getParent();
        items.performItemClick(item, items.getPositionForView(item), 0);
        for (int i = 0; i < 40; i++) {
            App.idle();
            Thread.sleep(50);
        }
        assertFalse(row(list, "2013").startsWith("1|"));
        String cursor = App.http("GET", "/im/im/conversations/" + conv + "/read_cursor?uid=" + me, null);
        String newest = App.http("GET", "/im/im/conversations/" + conv + "/messages?limit=1", null);
        assertEquals(newest.replaceAll(".*\"msg_id\":([0-9]+).*", "$1"), cursor.replaceAll(".*\"msg_id\":([0-9]+).*", "$1"));
    }

    /** The texts of the row of the conversation with from. */
    public static String row(Activity list, String from) {
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.lv_recent_contact);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (App.texts(rows.getChildAt(i)).contains("|" + from + "|")) {
                return App.texts(rows.getChildAt(i));
            }
        }
        return "";
    }

    /** Taps the row of the conversation with from. */
    public static Activity openRow(Activity list, String from) {
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.lv_recent_contact);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (App.texts(rows.getChildAt(i)).contains("|" + from + "|")) {
                rows.getChildAt(i).performClick();
            }
        }
        return App.follow(list);
    }

    private static View rowView(Activity list, String from) {
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.lv_recent_contact);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (App.texts(rows.getChildAt(i)).contains("|" + from + "|")) {
                return rows.getChildAt(i);
            }
        }
        return null;
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** Signs in through the account client and tells the components, as the login screen does; returns the uid. */
    public static long signIn(Activity home, String account) {
        CurrentUser me = App.login(account);
        UcComponentUtils.sendLoginEvent(home);
        return me.getUser().getUid();
    }

    /** Another user sends a text in the P2P conversation with uid, through the stand-in IM server; returns the conv id. */
    public static String deliver(String from, long to, String text) {
        String conv = App.http("POST", "/im/im/conversations", "{\"uid\":\"" + from + "\",\"peer\":\"" + to + "\",\"type\":0}")
                .replaceAll(".*\"conv_id\":\"([0-9]+)\".*", "$1");
        App.http("POST", "/im/im/messages", "{\"conv_id\":\"" + conv + "\",\"sender\":\"" + from + "\",\"local_id\":\""
                + System.nanoTime() + "\",\"content_type\":\"text/plain\",\"content\":\"" + text + "\",\"qos\":1}");
        return conv;
    }

    /** Lets the main looper and the IM threads run until the screen shows text. */
    public static void waitFor(Activity a, String text) throws InterruptedException {
        App.waitForText(a, text);
    }
}
