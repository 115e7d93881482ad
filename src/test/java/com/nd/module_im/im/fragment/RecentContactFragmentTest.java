/*
 * Tests the recent-chats page, opened through the AppFactory page URI and taken with App.follow
 * once the user is signed in. Messages reach the list through App.deliver or through a post to the
 * IM server's messages endpoint. Rows are then read with App.texts, whose output puts "|" after
 * each text, as the expected strings show. The three row helpers find a conversation by the
 * fragment "|name|", so the name must be the whole text of one view, and they search only the
 * list's attached children. Every test signs out in the @After method, so the next one signs in
 * afresh.
 */
package com.nd.module_im.im.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.appFactoryComponent.IMComConfig;
import com.nd.module_im.group.setting.activity.GroupSettingActivity;
import com.nd.module_im.im.activity.ChatActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.up91.p148.App;
import com.nd.up91.p148.AppTestRunner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The recent-chats page: a message from another user shows as a row with its unread count; a tap opens the chat. */
@RunWith(AppTestRunner.class)
public class RecentContactFragmentTest {

    @After
    public void signOut() {
        // Runs after every test, whether it passed or failed.
        App.signOutNow();
    }

    @Test
    public void messageFromBobShowsAsUnreadRowAndTapOpensTheChat() throws Exception {
        Activity home = App.start();
        long me = App.signIn("alice");
        // Opens the list by its component page URI; the started activity is then taken by
        // App.follow.
        AppFactory.instance().goPage(home, "cmp://com.nd.social.im/chat_list");
        Activity list = App.follow(home);
        App.deliver("2002", me, "hello alice");
        // The pipes on both sides match the peer's name and the summary as whole texts of the row,
        // one after the other.
        App.waitForText(list, "|2002|hello alice|");

        assertTrue(App.texts(list.getWindow().getDecorView()).startsWith("消息("));
        View row = rowView(list, "2002"); // no tip before the summary: the summary starts right of the avatar, under the name
        // View positions are valid only after layout, so the comparisons below wait until no
        // layout is pending on the row.
        App.waitFor("the row laid out", () -> !row.isLayoutRequested());
        assertEquals(row.findViewById(R.id.tvName).getLeft(), row.findViewById(R.id.tvMsg).getLeft());
        assertTrue(row.findViewById(R.id.tvMsg).getLeft() > row.findViewById(R.id.imgLogo).getRight());
        Activity chat = openRow(list, "2002");
        assertEquals(ChatActivity.class, chat.getClass());
        assertTrue(App.texts(chat.getWindow().getDecorView()).startsWith("2002|hello alice|"));
    }

    @Test
    public void rowMenuMarkReadClearsTheUnreadCount() throws Exception {
        Activity home = App.start();
        long me = App.signIn("alice");
        AppFactory.instance().goPage(home, "cmp://com.nd.social.im/chat_list");
        Activity list = App.follow(home);
        // deliver returns the conversation id, which the read-cursor and messages requests below
        // need.
        String conv = App.deliver("2013", me, "read me later");
        App.waitForText(list, "read me later");

        // A long press on the row opens its menu as a dialog, which ShadowDialog.getLatestDialog
        // returns after App.idle has run the pending tasks.
        rowView(list, "2013").performLongClick();
        App.idle();
        Dialog menu = ShadowDialog.getLatestDialog();
        // Checks the menu's three entries and their order; changing the text or order of any entry
        // fails here.
        assertEquals("标为已读|置顶聊天|删除|", App.texts(menu.getWindow().getDecorView()));
        View item = App.find(menu.getWindow().getDecorView(), list.getString(R.string.im_chat_mark_read));
        // Walks up from the text view to the AdapterView's direct child, the item view that
        // performItemClick needs.
        while (!(item.getParent() instanceof AdapterView)) {
            item = (View) item.getParent();
        }
        AdapterView<?> items = (AdapterView<?>) item.getParent();
        items.performItemClick(item, items.getPositionForView(item), 0);
        // The wait ends once the row no longer starts with "1|", its count of one unread message.
        // row returns "" when no row matches, and "" does not start with "1|", so a vanished row
        // also ends the wait.
        App.waitFor("the row read", () -> !row(list, "2013").startsWith("1|"));
        String cursor = App.http("GET", "/im/im/conversations/" + conv + "/read_cursor?uid=" + me, null);
        String newest = App.http("GET", "/im/im/conversations/" + conv + "/messages?limit=1", null);
        // The leading greedy ".*" makes each regex capture the last "msg_id" in its body, so the
        // server's read cursor must equal the id of the newest message.
        assertEquals(newest.replaceAll(".*\"msg_id\":([0-9]+).*", "$1"), cursor.replaceAll(".*\"msg_id\":([0-9]+).*", "$1"));
    }

    /** 发起聊天 opens a group's chat under its name; its title follows the owner's rename on the server, which the chat shows. */
    @Test
    public void startAChatWithAGroupOpensItsChatUnderItsName() throws Exception {
        Activity home = App.start();
        long me = App.uidOf("alice");
        String g = App.postAs("/svc14/v0.2/groups", "{\"gname\":\"Maths club\"}", me);
        String gid = g.replaceAll(".*\"gid\":([0-9]+).*", "$1");
        App.signIn("alice");
        App.waitForLocalGroup(Long.parseLong(gid));
        IMComConfig.setRecentMoreMenuVisable(true); // this app's config hides the more menu (im_recent_more_menu_visible); a host may show it
        AppFactory.instance().goPage(home, "cmp://com.nd.social.im/chat_list");
        Activity list = App.follow(home);
        Menu menu = ((Toolbar) list.findViewById(R.id.toolbar)).getMenu();
        // performIdentifierAction does nothing when the id is missing, so the item must exist in
        // the toolbar menu before it is fired.
        App.waitFor("the more menu", () -> menu.findItem(R.id.im_chat_menu_start_chat) != null);
        menu.performIdentifierAction(R.id.im_chat_menu_start_chat, 0);
        Activity choice = App.follow(list);
        App.click(choice, "Maths club");
        // The group chosen on the choice screen starts the chat, which App.next takes from the
        // choice activity.
        Activity chat = App.next(choice);
        assertEquals("Maths club", ((TextView) chat.findViewById(R.id.tv_chat_title)).getText().toString());

        App.httpAs("PATCH", "/svc14/v0.2/groups/" + gid, "{\"gname\":\"Physics club\"}", me);
        // The title is polled because the rename reaches the open chat only after the server's
        // change is received.
        App.waitFor("the new name in the title", () -> "Physics club".equals(((TextView) chat.findViewById(R.id.tv_chat_title)).getText().toString()));
        App.waitForText(chat, "修改了群资料：群号 " + gid + "，群名 Physics club"); // the owner's change, a row of the group's chat
    }

    /** A group conversation's avatar opens the group's detail for its gid. */
    @Test
    public void groupConversationsAvatarOpensTheGroupsDetail() throws Exception {
        Activity home = App.start();
        long me = App.uidOf("alice");
        String g = App.postAs("/svc14/v0.2/groups", "{\"gname\":\"Maths club\",\"members\":[\"" + me + "\"]}", 2002);
        // gid is parsed to a long to compare with getLongExtra, whose default 0 would show if the
        // "group_id" extra were absent.
        long gid = Long.parseLong(g.replaceAll(".*\"gid\":([0-9]+).*", "$1"));
        String conv = g.replaceAll(".*\"convid\":\"([0-9]+)\".*", "$1");
        App.signIn("alice");
        App.waitForLocalGroup(gid);
        AppFactory.instance().goPage(home, "cmp://com.nd.social.im/chat_list");
        Activity list = App.follow(home);
        App.http("POST", "/im/im/messages", "{\"conv_id\":\"" + conv + "\",\"sender\":\"2002\",\"local_id\":\"1\","
                + "\"content_type\":\"text/plain\",\"content\":\"welcome alice\",\"qos\":1}");
        // The group's row appears only after the posted message reaches the list, so the wait is
        // on the group's name.
        App.waitForText(list, "|Maths club|");

        // The tap goes to the avatar view, not the row, so it opens the group's detail instead of
        // the chat.
        rowView(list, "Maths club").findViewById(R.id.imgLogo).performClick();
        Activity detail = App.follow(list);
        assertEquals(GroupSettingActivity.class, detail.getClass());
        // The extra must carry the same gid the server returned when the group was created.
        assertEquals(gid, detail.getIntent().getLongExtra("group_id", 0));
    }

    /** The texts of the row of the conversation with from. */
    public static String row(Activity list, String from) {
        // Looks up the list each call, so the rows it reads are the ones attached at that moment.
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.lv_recent_contact);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (App.texts(rows.getChildAt(i)).contains("|" + from + "|")) {
                return App.texts(rows.getChildAt(i));
            }
        }
        // Returns "" instead of null when no row matches, so callers can call startsWith or
        // contains without a null check.
        return "";
    }

    /** Taps the row of the conversation with from. */
    public static Activity openRow(Activity list, String from) {
        // Every matching row is clicked, not only the first; if none matches, nothing is clicked
        // and App.follow is still called.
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
        // Returns null when no attached row matches; a caller that uses the result then fails with
        // a NullPointerException.
        return null;
    }
}
