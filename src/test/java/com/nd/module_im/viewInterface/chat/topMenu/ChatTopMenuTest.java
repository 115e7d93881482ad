package com.nd.module_im.viewInterface.chat.topMenu;

import android.app.Activity;
import android.content.Intent;

import com.nd.module_im.R;
import com.nd.module_im.group.setting.activity.GroupSettingActivity;
import com.nd.module_im.im.activity.ChatActivity;
import com.nd.module_im.im.activity.FriendDetailActivity;
import com.nd.up91.p148.App;
import com.nd.up91.p148.AppTestRunner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The chat screen's top menu: its settings item opens the friend's detail in a P2P chat and the group's settings in a group chat. */
@RunWith(AppTestRunner.class)
public class ChatTopMenuTest {

    @Test
    public void settingsOfAP2PChatOpenTheFriendDetail() throws Exception {
        Activity home = App.start();
        App.signIn("alice");
        Activity chat = open(home, "2002", false);

        shadowOf(chat).clickMenuItem(R.id.chat_menu_detail);
        Intent next = started();
        assertEquals(FriendDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2002", next.getStringExtra("FRIEND_ID"));
    }

    @Test
    public void settingsOfAGroupChatOpenTheGroupSettings() throws Exception {
        Activity home = App.start();
        long me = App.uidOf("alice");
        String g = App.postAs("/svc14/v0.2/groups", "{\"gname\":\"Maths club\",\"members\":[\"" + me + "\"]}", 2002);
        String gid = g.replaceAll(".*\"gid\":([0-9]+).*", "$1");
        App.signIn("alice");
        App.waitForLocalGroup(Long.parseLong(gid)); // a group's chat finds its conversation through the local group
        Activity chat = open(home, gid, true);

        shadowOf(chat).clickMenuItem(R.id.chat_menu_detail);
        Intent next = started();
        assertEquals(GroupSettingActivity.class.getName(), next.getComponent().getClassName());
        // 发起聊天 there goes back to this chat: the chat is its caller, as it started the settings for a result
        ShadowActivity.IntentForResult forResult = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(0, forResult.requestCode); // as Android: a screen started for no result has no caller
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity settings = App.open(forResult.intent);
        shadowOf(settings).setCallingActivity(chat.getComponentName());
        App.waitFor("the rows", () -> App.texts(settings.getWindow().getDecorView()).contains("发起聊天"));
        RxJavaHooks.setOnIOScheduler(io -> Schedulers.immediate()); // a chat's Intent is built on the io scheduler
        try {
            App.click(settings, "发起聊天");
        } finally {
            RxJavaHooks.setOnIOScheduler(null);
        }
        App.idle();
        assertTrue(settings.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity()); // no second chat
    }

    @After
    public void signOut() {
        App.signOutNow();
    }

    /** Opens the chat as the app does (ActivityUtil.goChatActivity builds its Intent off the main thread). */
    private static Activity open(Activity home, String contactId, boolean group) {
        Activity chat = App.openChat(home, contactId, "", group);
        assertEquals(ChatActivity.class, chat.getClass());
        return chat;
    }

    private static Intent started() {
        App.waitFor("an Activity started", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }
}
