package com.nd.module_im.search_v2.search_widget_provider;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.nd.module_im.R;
import com.nd.sdp.android.common.search_widget.SearchActivity;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.up91.p148.App;
import com.nd.up91.p148.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.enumConst.IMConnectionStatus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The IM search: the recent-chat list's search menu opens the search widget with the IM search providers. */
@RunWith(AppTestRunner.class)
public class IMSearchTest {

    @Test
    public void searchFromTheChatListFindsMyGroup() throws Exception {
        UCManager.getInstance().logoutForce();
        // the group is made before the sign-in, whose group sync then brings it into the local list
        String g = App.postAs("/svc14/v0.2/groups", "{\"gname\":\"数学讨论组\"}", App.uidOf("alice"));
        long gid = Long.parseLong(g.replaceAll(".*\"gid\":([0-9]+).*", "$1"));
        Activity login = signIn(App.start(), "alice");
        App.waitForLocalGroup(gid);

        AppFactory.instance().goPage(login, "cmp://com.nd.social.im/chat_list");
        Activity chats = App.follow(login);
        shadowOf(chats).clickMenuItem(R.id.chat_menu_search);
        Activity search = App.follow(chats);
        assertEquals(SearchActivity.class, search.getClass());

        EditText input = App.first(search.getWindow().getDecorView(), EditText.class);
        input.setText("数学");
        RecyclerView results = App.first(search.getWindow().getDecorView(), RecyclerView.class);
        App.waitFor("the group among the results", () -> shown(results).contains("数学讨论组"));
        // a second keyword: the list lays out again with the rows it recycled, each section in its own kind of row
        App.waitFor("the group laid out", () -> App.texts(results).contains("数学讨论组"));
        input.setText("zzqx");
        App.waitFor("the rows of the second keyword", () -> App.texts(results).contains("zzqx") && !App.texts(results).contains("数学讨论组"));
    }

    /** Signs in on the uc login screen as the user does; returns that screen once the user is current. */
    private static Activity signIn(Activity home, String account) throws InterruptedException {
        Activity login = App.signInOnScreen(home, account);
        // the tab home opened after sign-in is another part's screen: drop it, stay on the login screen
        App.waitFor("the started page", () -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null);
        App.waitFor("IM connected", () -> _IMManager.instance.getIMConnectStatus() == IMConnectionStatus.CONNECT);
        return login;
    }

    private static String shown(RecyclerView list) {
        StringBuilder sb = new StringBuilder();
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder h = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(h, i);
            sb.append(App.texts(h.itemView));
        }
        return sb.toString();
    }
}
