/*
 * Delivers a message from agent:1001 to the signed-in user and waits for its conversation to exist
 * locally. It then opens the chat through ActivityUtil.goChatActivity and checks both the fragment
 * type the intent asks for and the message text shown.
 */
package com.nd.module_im.im.fragment;

import android.app.Activity;
import android.content.Intent;

import com.nd.module_im.im.activity.ChatActivity;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.up91.p148.App;
import com.nd.up91.p148.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import nd.sdp.android.im.sdk._IMManager;

import static com.nd.up91.p148.App.deliver;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Agent (service account) chat: a chat with an agent opens on the agent page, which shows the agent's messages. */
@RunWith(AppTestRunner.class)
public class AgentChatTest {

    @Test
    public void agentChatOpensOnTheAgentPageWithTheAgentsMessage() throws Exception {
        Activity home = App.start();
        App.signIn("alice");
        String conv = deliver("agent:1001", UCManager.getInstance().getCurrentUserId(), "your order has shipped");
        App.waitFor("the agent conversation", () -> _IMManager.instance.getConversation(conv) != null);

        ActivityUtil.goChatActivity(home, "agent:1001", conv, "shop", false, 0L);
        // peekNextStartedActivity reads the started intent without removing it, unlike
        // getNextStartedActivity.
        Intent asked = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        // The type extra names the fragment class the chat will host; for an agent id it must be
        // ChatFragment_System.
        assertEquals(ChatFragment_System.class, asked.getSerializableExtra("type"));
        Activity chat = App.follow(home);
        assertEquals(ChatActivity.class, chat.getClass());
        App.waitForText(chat, "your order has shipped");
    }
}
