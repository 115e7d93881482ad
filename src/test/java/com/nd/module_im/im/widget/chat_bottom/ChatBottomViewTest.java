/*
 * Drives a group chat's input bar through the test app's helpers. Each test first runs
 * groupOfBobWithAlice, in which user 2002 creates a group holding alice, alice signs in and the
 * group's conversation is created. The test then works the bar's views and checks the result in
 * the UI or in the message JSON the server returns through messages(). groupOfBobWithAlice fills
 * uid, gid and conv, which messages() and the posting tests read, so it must run before them.
 * signOut after each test ends the session so the next sign-in starts afresh.
 */
package com.nd.module_im.im.widget.chat_bottom;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.nd.module_im.R;
import com.nd.module_im.group.activity.GroupMemberAtActivity;
import com.nd.module_im.im.widget.chat_listitem.ChatItemView_EffectText;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.texteffect.bean.EffectParams;
import com.nd.up91.p148.App;
import com.nd.up91.p148.AppTestRunner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The chat input bar of a group chat: @-mentions, effect text, quick replies, back closing its panels. */
@RunWith(AppTestRunner.class)
public class ChatBottomViewTest {

    /**
     * Alice's user id, read through UCManager's private uidOf; it makes her a group member and is
     * the at target in the mention test.
     */
    private long uid;
    private long gid;
    /**
     * Conversation id taken from the server's reply; messages() builds its path from it, so it is
     * null until groupOfBobWithAlice has run.
     */
    private String conv;

    @Test
    public void typingAtInAGroupChatPicksAMemberAndSendsAnAtMessage() throws Exception {
        Activity chat = openGroupChat();
        EditText input = (EditText) chat.findViewById(R.id.et_sendmessage);
        input.append("hi ");
        // The "@" is appended apart from "hi ", and typing it is what starts the member chooser
        // that App.follow returns.
        input.append("@");
        Activity chooser = App.follow(chat);
        assertEquals(GroupMemberAtActivity.class, chooser.getClass());
        App.waitForText(chooser, "2002");
        App.clickRow(chooser, "2002");
        assertTrue(chooser.isFinishing());
        // Robolectric does not hand a finished activity's result back by itself; receiveResult
        // passes the chooser's code and intent to the chat as onActivityResult would get them.
        shadowOf(chat).receiveResult(chooser.getIntent(), shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        App.waitFor("the member in the input", () -> input.getText().toString().equals("hi @2002 "));

        chat.findViewById(R.id.btn_send).performClick();
        App.waitFor("the message on the server", () -> messages().contains("hi @2002"));
        // The server keeps ext as a JSON string inside the message JSON, so its quotes arrive
        // escaped; the check expects the at field to carry "2002".
        assertTrue(messages(), messages().contains("\\\"at\\\":\\\"2002\\\""));
    }

    @Test
    public void aMemberPickedAfterTheAtWasDeletedGoesAtTheEndOfTheInput() throws Exception {
        Activity chat = openGroupChat();
        EditText input = (EditText) chat.findViewById(R.id.et_sendmessage);
        input.append("hi ");
        input.append("@");
        Activity chooser = App.follow(chat);
        // Resetting the text while the chooser is open removes the "@"; the expected "hi 2002 "
        // shows the picked name is added at the end, with no "@" before it.
        input.setText("hi ");
        App.waitForText(chooser, "2002");
        App.clickRow(chooser, "2002");
        shadowOf(chat).receiveResult(chooser.getIntent(), shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        App.waitFor("the member in the input", () -> input.getText().toString().equals("hi 2002 "));
    }

    @Test
    public void aMessageThatMentionsMeMarksTheGroupRowInRecentChats() throws Exception {
        Activity home = groupOfBobWithAlice();
        AppFactory.instance().goPage(home, "cmp://com.nd.social.im/chat_list");
        Activity list = App.follow(home);
        // Posting as 2002 with an ext at field holding alice's uid stands for another member
        // mentioning her; the recent-chat list has to pick it up over its own connection.
        App.http("POST", "/svc21/im/messages", "{\"conv_id\":\"" + conv + "\",\"sender\":\"2002\",\"local_id\":\"bob-1\","
                + "\"content_type\":\"text/plain\",\"content\":\"@alice look\",\"ext\":\"{\\\"at\\\":\\\"" + uid + "\\\"}\"}");
        App.waitForText(list, "@alice look");
        // The joined texts of the list's window are the failure message, so a failed run shows
        // what the row actually reads.
        assertTrue(App.texts(list.getWindow().getDecorView()), App.texts(list.getWindow().getDecorView()).contains("[2002@我]"));
    }

    @Test
    public void anEffectChosenInTheInputBarIsSentAndShownAsAnEffectMessage() throws Exception {
        Activity chat = openGroupChat();
        // Three incoming messages give the list content before the effect chooser and its preview
        // are checked.
        for (int i = 1; i <= 3; i++) { // a few messages in the chat
            App.http("POST", "/svc21/im/messages", "{\"conv_id\":\"" + conv + "\",\"sender\":\"2002\",\"local_id\":\"hello-" + i + "\","
                    + "\"content_type\":\"text/plain\",\"content\":\"hello " + i + "\"}");
        }
        App.waitForText(chat, "hello 3");
        chat.findViewById(R.id.iv_effect_choose).performClick();
        App.idle();
        View chooser = chat.findViewById(R.id.ecv_effect_choose);
        assertEquals(View.VISIBLE, chooser.getVisibility());
        View preview = chat.findViewById(R.id.eip_effect_preview);
        assertTrue("the effect preview covers the toolbar", preview.isShown() && preview.getTop() >= chat.findViewById(R.id.toolbar).getBottom());
        GridView effects = (GridView) App.first(chooser, GridView.class);
        View pager = chooser.findViewById(R.id.vpEffects);
        int[] pagerAt = new int[2];
        int[] labelAt = new int[2];
        pager.getLocationOnScreen(pagerAt);
        View lastLabel = effects.getChildAt(effects.getCount() - 1).findViewById(R.id.tv_name);
        lastLabel.getLocationOnScreen(labelAt);
        // Compares the bottom of the last grid cell's label with the pager's inner bottom on
        // screen; for a pager at y 1000 that is 400 high with 20 bottom padding, the label must
        // end at or above 1380.
        assertTrue("the last row's label is cut", labelAt[1] + lastLabel.getHeight() <= pagerAt[1] + pager.getHeight() - pager.getPaddingBottom());
        effects.performItemClick(null, 2, 0);
        // Item 2 is the effect clicked; its EffectParams type value is what the sent message's
        // blink field must hold.
        int effect = ((EffectParams) effects.getAdapter().getItem(2)).getType().getValue();
        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText("wow");
        View list = chat.findViewById(R.id.rv_chat_messages);
        ViewGroup room = (ViewGroup) list.getParent();
        // In the shared parent, a higher child index is drawn later, so the preview must come
        // after the list to be drawn on top of it.
        assertTrue("the message list is drawn over the shown preview", preview.isShown() && room.indexOfChild(preview) > room.indexOfChild(list));
        chat.findViewById(R.id.btn_send).performClick();

        App.waitFor("the message on the server", () -> messages().contains("\"content\":\"wow\""));
        assertTrue(messages(), messages().contains("\\\"blink\\\":\\\"" + effect + "\\\""));
        App.waitFor("an effect bubble", () -> App.first(list, ChatItemView_EffectText.class) != null);
        App.idle();
        View area = App.first(list, ChatItemView_EffectText.class).findViewById(R.id.edv_effect_text);
        assertTrue("the sent 炮弹 message's effect area is " + area.getHeight() + " px high", area.isShown() && area.getHeight() > 0);
        int ground = ((ColorDrawable) area.getBackground()).getColor(); // the effects paint white text
        // Requires alpha above 128 and a channel sum under 384, that is, an average channel below
        // 128; 0xCC000000 passes with alpha 204 and sum 0.
        assertTrue("the effect's white text lies on a light ground", Color.alpha(ground) > 128 && Color.red(ground) + Color.green(ground) + Color.blue(ground) < 384);
    }

    @Test
    public void aQuickReplyUnderTheMorePanelIsSentWithOneTap() throws Exception {
        // Robolectric denies permissions unless they are granted, so storage is granted before the
        // chat opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        Activity chat = openGroupChat();
        chat.findViewById(R.id.btn_more).performClick();
        App.idle();
        ListView replies = (ListView) chat.findViewById(R.id.lv_quick_reply);
        assertEquals(View.VISIBLE, replies.getVisibility());
        // Row 2 of the quick replies is expected to be "收到"; sending it must also hide the list.
        replies.performItemClick(null, 2, 0);
        App.waitFor("the reply on the server", () -> messages().contains("\"content\":\"收到\""));
        assertEquals(View.GONE, replies.getVisibility());
    }

    @Test
    public void backClosesAnOpenSmileyOrMorePanelBeforeItLeavesTheChat() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        Activity chat = openGroupChat();
        // The smiley and more buttons are checked alike: each panel shows, and one back press
        // hides it while the chat stays open.
        for (int button : new int[]{R.id.iv_emoticons_normal, R.id.btn_more}) {
            chat.findViewById(button).performClick();
            App.idle();
            View panel = chat.findViewById(button == R.id.btn_more ? R.id.gvBottomFunction : R.id.evEmotion);
            assertTrue(panel.isShown());
            chat.onBackPressed();
            assertFalse(panel.isShown());
            assertFalse(chat.isFinishing());
        }
        View replies = chat.findViewById(R.id.lv_quick_reply);
        // With the more panel's quick replies shown, opening the effect chooser or the smiley
        // panel must hide them.
        for (int next : new int[]{R.id.iv_effect_choose, R.id.iv_emoticons_normal}) {
            chat.findViewById(R.id.btn_more).performClick();
            App.idle();
            assertTrue(replies.isShown());
            chat.findViewById(next).performClick();
            App.idle();
            assertFalse("quick replies stay above the next panel", replies.isShown());
        }
        // The last loop pass leaves the smiley panel open, so the first back press only closes it
        // and the second finishes the chat.
        chat.onBackPressed();
        assertFalse(chat.isFinishing());
        chat.onBackPressed();
        assertTrue(chat.isFinishing());
    }

    @After
    public void signOut() {
        App.signOutNow();
    }

    private String messages() {
        // Returns the server's raw JSON text for the conversation's messages; the tests match
        // substrings against it.
        return App.http("GET", "/svc21/im/conversations/" + conv + "/messages", null);
    }

    /** Alice signs in and opens the chat of 2002's group. */
    private Activity openGroupChat() throws Exception {
        Activity home = groupOfBobWithAlice();
        Activity chat = App.openChat(home, String.valueOf(gid), "Maths club", true);
        // the bar acts on its conversation once the chat has bound it (after the group is found)
        App.waitFor("the input bar bound", () -> chat.findViewById(R.id.et_sendmessage) != null
                && App.first(chat.getWindow().getDecorView(), ChatBottomView.class).burnModeManager != null);
        return chat;
    }

    /** 2002 has a group with alice in it (its conversation too); alice signs in. */
    private Activity groupOfBobWithAlice() throws Exception {
        Activity home = App.start();
        // uidOf is private, so it is reached by reflection; invoking it with a null target works
        // only because it is static.
        java.lang.reflect.Method uidOf = UCManager.class.getDeclaredMethod("uidOf", String.class);
        uidOf.setAccessible(true);
        uid = (Long) uidOf.invoke(null, "alice");
        // Creates the group as user 2002, with alice as its one listed member; the reply is JSON
        // text.
        String g = App.postAs("/svc14/v0.2/groups", "{\"gname\":\"Maths club\",\"members\":[\"" + uid + "\"]}", 2002);
        // The regex keeps the digits after "gid":, so a reply holding "gid":42 gives 42; a reply
        // without it stays whole and parseLong throws.
        gid = Long.parseLong(g.replaceAll(".*\"gid\":([0-9]+).*", "$1"));
        App.signIn("alice");
        App.waitForLocalGroup(gid); // a group's chat finds its conversation through the local group
        // Type 1 with the group id as peer asks for the group conversation; the quoted digits
        // after "conv_id": become conv.
        conv = App.http("POST", "/svc21/im/conversations", "{\"uid\":\"" + uid + "\",\"peer\":\"" + gid + "\",\"type\":1}")
                .replaceAll(".*\"conv_id\":\"([0-9]+)\".*", "$1");
        return home;
    }
}
