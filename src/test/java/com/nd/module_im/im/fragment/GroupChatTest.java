package com.nd.module_im.im.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.nd.android.sdp.module_file_explorer.FileExplorerFragment;
import com.nd.module_im.R;
import com.nd.module_im.im.activity.ChatActivity;
import com.nd.module_im.im.presenter.ChatMessageOpsTest;
import com.nd.up91.p148.App;
import com.nd.up91.p148.AppTestRunner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import nd.sdp.android.im.core.im.messageImpl.BaseTransmitMessageImpl;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.IGroupChangedObserver;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;
import nd.sdp.android.im.sdk.im.message.IFileMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Group chat: the first text typed right after the chat opens reaches the group on the server and a member's message
 * shows with his name and avatar, a text the server refuses shows the failed icon that sends it again; a message of
 * a group joined after sign-in is notified and opens its chat; a burn-after-reading group opens the burn chat, whose
 * texts go out flagged to burn; a member removed is told and loses the group; a transfer names the new owner in the
 * chat; an invitation that asks consent is answered from its row; the owner of a group made before sign-in may send
 * files in its chat, also after he changes it.
 */
@RunWith(AppTestRunner.class)
public class GroupChatTest {

    @Test
    public void textSentInTheGroupChatReachesTheServerAndAMembersReplyShows() throws Exception {
        Activity home = App.start();
        long me = App.uidOf("alice");
        String g = App.postAs("/svc14/v0.2/groups", "{\"gname\":\"Maths club\",\"members\":[\"" + me + "\"]}", 2002);
        String gid = g.replaceAll(".*\"gid\":([0-9]+).*", "$1");
        String conv = g.replaceAll(".*\"convid\":\"([0-9]+)\".*", "$1");
        App.signIn("alice");
        Activity chat = openGroupChat(home, gid);
        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText("hello club");
        chat.findViewById(R.id.btn_send).performClick();
        App.waitFor("the text on the server", () -> String.valueOf(App.http("GET", "/im/im/conversations/" + conv + "/messages", null)).contains("hello club"));

        App.http("POST", "/im/im/messages", "{\"conv_id\":\"" + conv + "\",\"sender\":\"2002\",\"local_id\":\"b-1\","
                + "\"content_type\":\"text/plain\",\"content\":\"welcome alice\",\"qos\":1}");
        App.waitForText(chat, "welcome alice");
        // another member's text shows who wrote it: his avatar and his name
        App.waitFor("the sender's name and avatar", () -> App.texts(row(chat, "welcome alice")).equals("2002|welcome alice|")
                && ((ImageView) row(chat, "welcome alice").findViewById(R.id.chat_item_head_iv)).getDrawable() != null);

        // a text the server refuses (alice was removed meanwhile) shows the failed icon, whose tap sends it again
        App.httpAs("DELETE", "/svc14/v0.2/groups/" + gid + "/members/" + me, null, 2002);
        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText("still here");
        chat.findViewById(R.id.btn_send).performClick();
        App.waitForText(chat, "still here");
        App.waitFor("the failed icon", () -> row(chat, "still here").findViewById(R.id.chat_item_failed_iv).isShown());
        App.postAs("/svc14/v0.2/groups/" + gid + "/members", "{\"uris\":[\"" + me + "\"]}", 2002);
        row(chat, "still here").findViewById(R.id.chat_item_failed_iv).performClick();
        App.waitFor("the resent text on the server", () -> String.valueOf(App.http("GET", "/im/im/conversations/" + conv + "/messages", null)).contains("still here"));
        App.waitFor("the failed icon gone", () -> !row(chat, "still here").findViewById(R.id.chat_item_failed_iv).isShown());
    }

    /** The message row that shows the text. */
    private static View row(Activity chat, String text) {
        RecyclerView rows = (RecyclerView) chat.findViewById(R.id.rv_chat_messages);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (App.texts(rows.getChildAt(i)).contains(text)) {
                return rows.getChildAt(i);
            }
        }
        throw new AssertionError(text + " not in " + App.texts(rows));
    }

    /** A message of a group the user was added to after signing in is notified; the notification opens the group chat. */
    @Test
    public void messageOfAGroupJoinedAfterSignInOpensItsChatFromTheNotification() throws Exception {
        Activity home = App.start();
        long me = App.signIn("alice");
        String g = App.postAs("/svc14/v0.2/groups", "{\"gname\":\"New club\",\"members\":[\"" + me + "\"]}", 2002);
        String conv = g.replaceAll(".*\"convid\":\"([0-9]+)\".*", "$1");
        App.http("POST", "/im/im/messages", "{\"conv_id\":\"" + conv + "\",\"sender\":\"2002\",\"local_id\":\"n-1\","
                + "\"content_type\":\"text/plain\",\"content\":\"welcome to the new club\",\"qos\":1}");
        android.app.NotificationManager nm = (android.app.NotificationManager) home.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        App.waitFor("a notification", () -> !org.robolectric.Shadows.shadowOf(nm).getAllNotifications().isEmpty());

        android.content.Intent tap = org.robolectric.Shadows.shadowOf(org.robolectric.Shadows.shadowOf(nm).getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertEquals(ChatFragment_Group.class, tap.getSerializableExtra("type"));
        Activity chat = App.open(tap);
        App.waitForText(chat, "welcome to the new club");
        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText("thanks");
        chat.findViewById(R.id.btn_send).performClick();
        App.waitFor("the reply on the server", () -> String.valueOf(App.http("GET", "/im/im/conversations/" + conv + "/messages", null)).contains("thanks"));
    }

    @Test
    public void burnAfterReadingGroupOpensTheBurnChatWhoseTextsAreSentToBurn() throws Exception {
        Activity home = App.start();
        long me = App.uidOf("alice");
        String g = App.postAs("/svc14/v0.2/groups", "{\"gname\":\"Secrets\",\"msg_policy\":1,\"members\":[\"" + me + "\"]}", 2002);
        String gid = g.replaceAll(".*\"gid\":([0-9]+).*", "$1");
        String conv = g.replaceAll(".*\"convid\":\"([0-9]+)\".*", "$1");
        App.signIn("alice");
        Activity chat = openGroupChat(home, gid);
        assertTrue(((ChatActivity) chat).isBurnMode(gid));

        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText("read once");
        chat.findViewById(R.id.btn_send).performClick();
        App.waitFor("the text on the server", () -> String.valueOf(App.http("GET", "/im/im/conversations/" + conv + "/messages", null)).contains("read once"));
        String stored = App.http("GET", "/im/im/conversations/" + conv + "/messages", null);
        int qos = Integer.parseInt(stored.replaceAll(".*\"qos\":([0-9]+).*", "$1"));
        assertEquals("burn-after-reading flag", 2, qos & 2);
    }

    /** The owner removes alice from the group: her open chat tells her so, and the app lets go of the group. */
    @Test
    public void memberRemovedByTheOwnerIsToldInTheChatAndLosesTheGroup() throws Exception {
        Activity home = App.start();
        long me = App.uidOf("alice");
        String gid = App.postAs("/svc14/v0.2/groups", "{\"gname\":\"Maths club\",\"members\":[\"" + me + "\"]}", 2002)
                .replaceAll(".*\"gid\":([0-9]+).*", "$1");
        App.signIn("alice");
        Activity chat = openGroupChat(home, gid);
        App.httpAs("DELETE", "/svc14/v0.2/groups/" + gid + "/members/" + me, null, 2002);
        App.waitForText(chat, "2002 将你移出了群 Maths club");
        App.waitFor("the group let go", () -> _IMManager.instance.getMyGroups().getLocalGroupByGid(Long.parseLong(gid)) == null);
    }

    /** The owner hands the group to another member: alice's open chat names him as the one whose role changed. */
    @Test
    public void transferOfTheGroupIsToldInTheChatWithItsNewOwner() throws Exception {
        Activity home = App.start();
        long me = App.uidOf("alice");
        String gid = App.postAs("/svc14/v0.2/groups", "{\"gname\":\"Maths club\",\"members\":[\"" + me + "\",\"2003\"]}", 2002)
                .replaceAll(".*\"gid\":([0-9]+).*", "$1");
        App.signIn("alice");
        Activity chat = openGroupChat(home, gid);
        App.httpAs("PUT", "/svc14/v0.2/groups/" + gid + "/owner", "{\"uri\":\"2003\"}", 2002);
        App.waitForText(chat, "2003 的群角色已变更");
    }

    /** In a group whose invitations ask the invitee, alice agrees from the invitation's row and joins; when one she
     *  invites refuses, her chat with him tells her so. */
    @Test
    public void invitationAskingConsentIsAnsweredFromItsRowAndTheInviterIsTold() throws Exception {
        Activity home = App.startWithIm("alice");
        long me = App.uidOf("alice");
        String gid = App.postAs("/svc14/v0.2/groups", "{\"gname\":\"Maths club\"}", 2002).replaceAll(".*\"gid\":([0-9]+).*", "$1");
        App.httpAs("PATCH", "/svc14/v0.2/groups/" + gid, "{\"invite_policy\":2}", 2002);
        App.postAs("/svc14/v0.2/groups/" + gid + "/members", "{\"uris\":[\"" + me + "\"]}", 2002); // asked twice
        String invited = App.postAs("/svc14/v0.2/groups/" + gid + "/members", "{\"uris\":[\"" + me + "\"]}", 2002);
        assertTrue(invited, invited.contains("\"unconfirmed\":[\"" + me + "\"]"));
        Activity chat = App.openChat(home, "2002", "2002", false);
        App.waitFor("both invitations' buttons", () -> App.texts(chat.getWindow().getDecorView()).split("同意", -1).length == 3);
        App.click(chat, "同意");
        App.waitForText(chat, "已同意");
        App.waitForLocalGroup(Long.parseLong(gid));
        App.click(chat, "同意"); // the other row's invitation is answered already: the server says so and the row shows it
        App.waitForText(chat, "该申请可能已被处理");

        App.postAs("/svc14/v0.2/groups/" + gid + "/members", "{\"uris\":[\"2003\"]}", me);
        App.httpAs("PUT", "/svc14/v0.2/groups/" + gid + "/invitations/2003", "{\"agree\":0}", 2003);
        App.waitForText(App.openChat(home, "2003", "2003", false), "2003 拒绝了你的邀请，未加入群 Maths club");
        assertNull(App.http("GET", "/svc14/v0.2/groups/" + gid + "/members/2003", null));
    }

    /** The owner of a group made before he signs in is its owner after the sign-in's full load of his groups, and after
     *  he changes the group: a file he sends in its chat is not refused for his role and goes out, uploaded in the
     *  group's file session. */
    @Test
    public void ownerOfAGroupMadeBeforeSignInSendsAFileInItsChat() throws Exception {
        ShadowBitmapFactory.setAllowInvalidImageData(false); // a text file is no picture, as on a device
        Activity home = App.start();
        long me = App.uidOf("alice");
        String gid = App.postAs("/svc14/v0.2/groups", "{\"gname\":\"Maths club\",\"members\":[\"2002\"]}", me)
                .replaceAll(".*\"gid\":([0-9]+).*", "$1");
        App.signIn("alice");
        // he changes the group's introduction as its screen does: the app stores the group that it reads again on the
        // IM server's notice, and keeps his role in it
        App.waitForLocalGroup(Long.parseLong(gid));
        boolean[] told = new boolean[1];
        IGroupChangedObserver seen = new IGroupChangedObserver() {
            @Override
            public void onGroupChanged(long groupId) {
                told[0] = true;
            }
        };
        _IMManager.instance.getMyGroups().addGroupChangedObserver(seen);
        _IMManager.instance.getMyGroups().getModificationObservable(Long.parseLong(gid), "introduction", "Chapter one")
                .toBlocking().single();
        App.waitFor("the change told", () -> told[0]);
        _IMManager.instance.getMyGroups().removeGroupChangedObserver(seen);
        Activity chat = openGroupChat(home, gid);
        File file = new File(chat.getFilesDir(), "notes.txt");
        Files.write(file.toPath(), "chapter one".getBytes(StandardCharsets.UTF_8));
        shadowOf(chat.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        chat.findViewById(R.id.btn_more).performClick();
        ChatMessageOpsTest.click(chat.findViewById(R.id.gvBottomFunction), chat.getString(R.string.im_chat_file));
        Intent asked = shadowOf(chat).getNextStartedActivityForResult().intent;
        shadowOf(chat).receiveResult(asked, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                FileExplorerFragment.RESULT_PATH, new ArrayList<>(Collections.singletonList(file.getAbsolutePath()))));
        String refused = chat.getString(R.string.im_chat_not_up_file);
        IConversation c = _IMManager.instance.getConversation(gid, EntityGroupType.GROUP);
        App.waitFor("the file sent or refused", () -> ShadowToast.showedToast(refused) || c.getLatestMessage()
                instanceof IFileMessage && c.getLatestMessage().getStatus() != MessageStatus.SEND_SENDING);
        assertFalse(refused, ShadowToast.showedToast(refused));
        assertEquals(MessageStatus.SEND_SUCCESS, c.getLatestMessage().getStatus());
        String dentry = ((BaseTransmitMessageImpl) c.getLatestMessage()).getUploadFile().getUrl();
        assertEquals("chapter one", App.http("GET", "/cs?dentryId=" + dentry, null)); // on the content service
    }

    /** Signs out as the app does, so that IM stops and the next test's sign-in loads the user's groups afresh. */
    @After
    public void signOut() {
        App.signOutNow();
    }

    /** Opens the group's chat as the group screens do, once the sign-in has brought the group into the local list. */
    static Activity openGroupChat(Activity home, String gid) {
        App.waitForLocalGroup(Long.parseLong(gid));
        Activity chat = App.openChat(home, gid, "", true);
        assertEquals(ChatActivity.class, chat.getClass());
        return chat;
    }
}
