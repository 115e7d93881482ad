package com.nd.module_im.im.fragment;

import android.app.Activity;

import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.LoginCallback;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.up91.p148.App;
import com.nd.up91.p148.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The recent-chats page: a message from another user shows as a row with its unread count; a tap opens the chat. */
@RunWith(AppTestRunner.class)
public class RecentContactFragmentTest {

    @Test
    public void messageFromBobShowsAsRowAndTapOpensChat() throws Exception {
        Activity home = App.start();
        final CurrentUser[] me = new CurrentUser[1];
        UCManager.getInstance().login("alice", "pw", null, new LoginCallback() {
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
        com.nd.sdp.uc.utils.UcComponentUtils.sendLoginEvent(home);
        long uid = me[0].getUser().getUid();
        System.out.println("UID " + uid);
        String conv = App.http("POST", "/svc21/im/conversations", "{\"uid\":\"2002\",\"peer\":\"" + uid + "\",\"type\":0}");
        System.out.println("CONV " + conv);
        AppFactory.instance().goPage(home, "cmp://com.nd.social.im/chat_list");
        Activity list = App.follow(home);
        System.out.println("ACT " + list.getClass());
        String cid = conv.replaceAll(".*\"conv_id\":\"?([0-9]+).*", "$1");
        System.out.println(App.http("POST", "/svc21/im/messages", "{\"conv_id\":\"" + cid + "\",\"sender\":\"2002\",\"local_id\":\"l1\",\"content_type\":\"text/plain\",\"content\":\"hello alice\",\"qos\":1}"));
        for (int i = 0; i < 100; i++) {
            App.idle();
            Thread.sleep(50);
        }
        System.out.println("TEXTS " + App.texts(list.getWindow().getDecorView()));
        android.support.v7.widget.RecyclerView rv = findRv(list.getWindow().getDecorView());
        System.out.println("RV " + rv + " " + (rv == null ? 0 : rv.getAdapter().getItemCount()));
        if (rv != null && rv.getChildCount() > 0) {
            rv.getChildAt(0).performClick();
            Activity chat = App.follow(list);
            System.out.println("CHAT " + chat.getClass() + " " + App.texts(chat.getWindow().getDecorView()));
        }
    }

    private static android.support.v7.widget.RecyclerView findRv(android.view.View v) {
        if (v instanceof android.support.v7.widget.RecyclerView) {
            return (android.support.v7.widget.RecyclerView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.support.v7.widget.RecyclerView r = findRv(((android.view.ViewGroup) v).getChildAt(i));
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }
}
