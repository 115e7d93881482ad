package com.nd.module_im.im.fragment;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.nd.module_im.R;
import com.nd.module_im.im.activity.ChatActivity;
import com.nd.sdp.uc.utils.UcComponentUtils;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.LoginCallback;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.up91.p148.App;
import com.nd.up91.p148.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.assertEquals;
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
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.lv_recent_contact);
        waitFor(list, "hello alice");

        assertEquals(1, rows.getAdapter().getItemCount());
        assertTrue(App.texts(list.getWindow().getDecorView()).contains("消息(1)|1|"));
        rows.getChildAt(0).performClick();
        Activity chat = App.follow(list);
        assertEquals(ChatActivity.class, chat.getClass());
        assertTrue(App.texts(chat.getWindow().getDecorView()).startsWith("2002|hello alice|"));
    }

    /** Signs in through the account client and tells the components, as the login screen does; returns the uid. */
    public static long signIn(Activity home, String account) {
        final CurrentUser[] me = new CurrentUser[1];
        UCManager.getInstance().login(account, "pw", null, new LoginCallback() {
            @Override
            public void onSuccess(CurrentUser u) {
                me[0] = u;
            }

            @Override
            public void onCanceled() {
            }

            @Override
            public void onFailed(AccountException e) {
                throw new AssertionError(e);
            }
        });
        UcComponentUtils.sendLoginEvent(home);
        return me[0].getUser().getUid();
    }

    /** Another user sends a text in the P2P conversation with uid, through the stand-in IM server; returns the conv id. */
    public static String deliver(String from, long to, String text) {
        String conv = App.http("POST", "/im/im/conversations", "{\"uid\":\"" + from + "\",\"peer\":\"" + to + "\",\"type\":0}")
                .replaceAll(".*\"conv_id\":\"([0-9]+)\".*", "$1");
        App.http("POST", "/im/im/messages", "{\"conv_id\":\"" + conv + "\",\"sender\":\"" + from + "\",\"local_id\":\""
                + System.nanoTime() + "\",\"content_type\":\"text/plain\",\"content\":\"" + text + "\",\"qos\":1}");
        return conv;
    }

    /** Lets the main looper and the IM threads run until the screen shows text (at most 5 s). */
    public static void waitFor(Activity a, String text) throws InterruptedException {
        for (int i = 0; i < 100 && !App.texts(a.getWindow().getDecorView()).contains(text); i++) {
            App.idle();
            Thread.sleep(50);
        }
    }
}
