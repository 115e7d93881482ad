/*
 * Sends AppFactory events to the IM component and checks what comes back. These are synchronous
 * answers for group members, a response event for conversation membership, activities opened for
 * an accepted invitation and a forward from another module, and the contact list after its search
 * keyword is cleared. Each case starts with a forced sign-out and a fresh sign-in held in screen,
 * and ends by opening the logout page so the IM session does not carry into the next case.
 * Listener is a component added by reflection so the response event has somewhere to land.
 */
package com.nd.module_im.appFactoryComponent;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.R;
import com.nd.module_im.im.activity.ChatActivity;
import com.nd.module_im.search_v2.activity.SelectContactActivity;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.up91.p148.App;
import com.nd.up91.p148.AppTestRunner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nd.sdp.android.im.contact.group.GroupFactory;
import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.enumConst.GroupJoinRequestPolicy;
import nd.sdp.android.im.sdk.group.enumConst.GroupMsgPolicy;
import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** Events other components send to the IM component reach its handlers. */
@RunWith(AppTestRunner.class)
public class IMComponentEventsTest {

    /**
     * The activity events are sent from; set in signedIn and used by signOut and the helpers.
     */
    private Activity screen;

    /** Signs out as the app does, so the IM session of this test ends with it (the IM SDK outlives a test). */
    @After
    public void signOut() {
        AppFactory.instance().goPage(screen, "cmp://com.nd.sdp.uc_component/logout");
    }

    @Before
    public void signedIn() throws InterruptedException {
        // Forces out any user left signed in before the new sign-in.
        UCManager.getInstance().logoutForce();
        screen = IMComponentTest.signIn(App.start(), "alice");
    }

    private MapScriptable queryMembers(String gid) {
        MapScriptable<String, Object> param = new MapScriptable<>();
        param.put("gid", gid);
        // triggerEventSync returns an array of answers, and exactly one must come back for this
        // event.
        MapScriptable[] answers = AppFactory.instance().triggerEventSync(screen, "im_event_query_group_members", param);
        assertEquals(1, answers.length);
        return answers[0];
    }

    @SuppressWarnings("unchecked")
    @Test
    public void queryGroupMembersAnswersTheMembersOfMyGroup() throws Exception {
        // A group with no invited members, so its creator is its only member.
        Group group = _IMManager.instance.getMyGroups().createGroup("物理小组", "", GroupJoinRequestPolicy.values()[0],
                new ArrayList<String>(), GroupMsgPolicy.Normal, null);

        MapScriptable answer = queryMembers(String.valueOf(group.getGid()));

        // retCode 0 marks success.
        assertEquals(0, answer.get("retCode"));
        assertEquals(3, ((List<?>) answer.get("roleInfos")).size()); // the group's roles: owner, admin, member
        List<Map<String, String>> members = (List<Map<String, String>>) answer.get("gMemberInfos");
        // Only the signed-in creator, matched by uid as a string.
        assertEquals(1, members.size());
        assertEquals(String.valueOf(UCManager.getInstance().getCurrentUserId()), members.get(0).get("uid"));
    }

    /** A group of another user (2002) that the signed-in user is not in yet; returns its gid. */
    private static long othersGroup() {
        // Posts as user 2002 to the groups path, made relative by cutting the server prefix off
        // BASE_URL.
        String g = App.postAs(GroupFactory.BASE_URL.substring(App.server().length()) + "/groups", "{\"gname\":\"Chess club\"}", 2002);
        // Keeps the digits after "gid": in the reply, e.g. {"gid":15,"gname":"Chess club"} gives
        // 15; with no gid the text stays whole and parseLong throws.
        return Long.parseLong(g.replaceAll(".*\"gid\":([0-9]+).*", "$1"));
    }

    private static MapScriptable<String, Object> params(Object... kv) {
        MapScriptable<String, Object> p = new MapScriptable<>();
        // Reads the arguments as key, value pairs: params("gid", "5", "type", "1") gives two
        // entries; an odd count throws on the missing value.
        for (int i = 0; i < kv.length; i += 2) {
            p.put((String) kv[i], kv[i + 1]);
        }
        return p;
    }

    @Test
    public void acceptingAnInvitationThatNeedsNoJoinOpensTheGroupChat() throws Exception {
        long gid = othersGroup();
        String base = GroupFactory.BASE_URL.substring(App.server().length());
        // The accept answer names the same gid the event will carry.
        App.http("PUT", base + "/invitations/" + gid + "/accept", "{\"gid\":" + gid + "}");

        AppFactory.instance().triggerEvent(screen, "im_event_accept_group_invitation", params("gid", String.valueOf(gid), "type", "1"));

        // A one-element array so the lambda can store the activity it follows.
        final Activity[] chat = {screen};
        App.waitFor("the group chat", () -> (chat[0] = App.follow(screen)) != screen);
        assertEquals(ChatActivity.class, chat[0].getClass());
        // The chat is keyed by the group id, passed as contactId.
        assertEquals(String.valueOf(gid), chat[0].getIntent().getStringExtra("contactId"));
        // the accepted invitation's group was fetched and kept
        assertEquals("Chess club", _IMManager.instance.getMyGroups().getLocalGroupByGid(gid).getGroupName());
    }

    @Test
    public void anInvitationWithoutGroupIdOpensNothing() {
        // The event carries only a type, no gid.
        AppFactory.instance().triggerEvent(screen, "im_event_accept_group_invitation", params("type", "0"));
        App.idle();
        // follow returning the same screen means no activity was started.
        assertSame(screen, App.follow(screen));
    }

    /** Another component listening for the IM component's answers, as a component registers for an event. */
    public static class Listener extends ComponentBase {
        /**
         * Synchronized because the waiting side reads its size while event delivery adds to it.
         */
        final List<MapScriptable> answers = Collections.synchronizedList(new ArrayList<MapScriptable>());

        /**
         * Found by name: registerEvent below names "answer" as the method to call on this
         * component.
         */
        public MapScriptable answer(Context context, MapScriptable param) {
            answers.add(param);
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    private static Listener listen(String event) throws Exception {
        Listener l = new Listener();
        l.attach(AppFactory.instance().getApplicationContext(), "test.listener", new HashMap<String, Object>());
        // AppFactory keeps its components in the private mComponents map; adding the listener
        // there lets it be found by id when the event fires.
        java.lang.reflect.Field f = AppFactory.class.getDeclaredField("mComponents");
        f.setAccessible(true);
        ((Map<String, ComponentBase>) f.get(AppFactory.instance())).put(l.getId(), l);
        // Registers the answer method for the response event under the listener's id.
        AppFactory.instance().registerEvent(l.getContext(), event, l.getId(), "answer", true);
        return l;
    }

    @Test
    public void checkingMembersOfAGroupConversationAnswersWhoIsIn() throws Exception {
        Group group = _IMManager.instance.getMyGroups().createGroup("物理小组", "", GroupJoinRequestPolicy.values()[0],
                new ArrayList<String>(), GroupMsgPolicy.Normal, null);
        String me = String.valueOf(UCManager.getInstance().getCurrentUserId());
        final Listener l = listen("im_event_check_conversation_member_response");

        // Two requests on one conversation: the signed-in member, and uid 9999, who is not in it.
        AppFactory.instance().triggerEvent(screen, "im_event_check_conversation_member_request",
                params("conversationId", group.getConvid(), "uid", me));
        AppFactory.instance().triggerEvent(screen, "im_event_check_conversation_member_request",
                params("conversationId", group.getConvid(), "uid", "9999"));

        // Both answers arrive through the response event in either order, so they are keyed by
        // uid.
        App.waitFor("two answers", () -> l.answers.size() == 2);
        Map<String, Object> answers = new HashMap<>();
        for (MapScriptable a : l.answers) {
            assertEquals(group.getConvid(), a.get("conversationId"));
            answers.put((String) a.get("uid"), a.get("result"));
        }
        assertEquals(true, answers.get(me));
        assertEquals(false, answers.get("9999"));
    }

    @Test
    public void forwardFromAnotherModuleOpensTheContactChoiceWithTheMessage() throws Exception {
        // the sign-in's first group sync replaces the local list: the group is made once it is done
        App.waitFor("the group sync", () -> GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(),
                IMSDKGlobalVariable.getCurrentUri()).getGroupSynTime() > 0);
        Group group = _IMManager.instance.getMyGroups().createGroup("Revision crew", "", GroupJoinRequestPolicy.values()[0],
                new ArrayList<String>(), GroupMsgPolicy.Normal, null);
        // The forwarded content is plain text, which must reach the contact choice inside
        // repost_data.
        AppFactory.instance().triggerEvent(screen, "forward_from_other_module",
                params("content_type", "text/plain", "content", "Quiz moved to Tuesday"));

        final Activity[] choice = {screen};
        App.waitFor("the contact choice", () -> (choice[0] = App.follow(screen)) != screen);
        assertEquals(SelectContactActivity.class, choice[0].getClass());
        Bundle args = choice[0].getIntent().getBundleExtra(SelectContactActivity.EXTRA_ARGS);
        assertTrue(args.getString("repost_data").contains("Quiz moved to Tuesday"));
        // The title must be the contact choice's own title text.
        assertEquals("选择联系人", choice[0].getTitle().toString());

        // the group picked: the confirm names it (its name is looked up after the dialog shows), OK opens its chat under its name and sends the text there
        App.click(choice[0], "Revision crew");
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The dialog's text is filled in after it shows, so it is polled.
        App.waitFor("the group named in the confirm", () -> confirm.getContentView().getText().toString().contains("Revision crew"));
        App.positive();
        Activity chat = App.follow(choice[0]);
        assertEquals(ChatActivity.class, chat.getClass());
        assertEquals("Revision crew", ((TextView) chat.findViewById(R.id.tv_chat_title)).getText().toString());
        // Reads the conversation's messages from the server until the forwarded text is there.
        App.waitFor("the text on the server", () -> String.valueOf(App.http("GET", "/im/im/conversations/" + group.getConvid() + "/messages", null))
                .contains("Quiz moved to Tuesday"));
    }

    @Test
    public void keywordClearedWhileItsSearchRunsListsAllContactsAgain() throws Exception {
        // Two groups, so the keyword "Revision" narrows the list to fewer entries than all.
        for (String name : new String[]{"Revision crew", "Chess club"}) {
            _IMManager.instance.getMyGroups().createGroup(name, "", GroupJoinRequestPolicy.values()[0],
                    new ArrayList<String>(), GroupMsgPolicy.Normal, null);
        }
        AppFactory.instance().triggerEvent(screen, "forward_from_other_module", params("content_type", "text/plain", "content", "Hi"));
        final Activity[] choice = {screen};
        App.waitFor("the contact choice", () -> (choice[0] = App.follow(screen)) != screen);
        App.waitForText(choice[0], "Chess club");
        App.waitForText(choice[0], "Revision crew");
        View root = choice[0].getWindow().getDecorView();
        // The list size with no keyword, which the end of the case must see again.
        int all = App.first(root, RecyclerView.class).getAdapter().getItemCount();

        TestScheduler held = new TestScheduler(); // the keyword's search waits until let go
        // Only the search started by typing "Revision" is scheduled on the held scheduler; the
        // hook is removed before the keyword is cleared, so the full reload runs on the normal IO
        // scheduler.
        RxJavaHooks.setOnIOScheduler(io -> held);
        try {
            App.first(root, EditText.class).setText("Revision");
        } finally {
            RxJavaHooks.setOnIOScheduler(null);
        }
        App.first(root, EditText.class).setText("");
        // Waits until the full reload has finished before letting the held search go.
        App.waitFor("the whole list loaded", () -> App.first(root, ProgressBar.class).getVisibility() == View.GONE);
        // Runs the held search for "Revision" now, after the reload; its late result must not
        // replace the full list.
        held.triggerActions();
        App.idle();
        // The list must still hold every contact.
        assertEquals(all, App.first(root, RecyclerView.class).getAdapter().getItemCount());
    }
}
