package com.nd.module_im.im.preview;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.util.Pair;

import com.nd.module_im.R;
import com.nd.module_im.im.fragment.RecentContactFragmentTest;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.MultiLanguageItemPresenter;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.up91.p148.App;
import com.nd.up91.p148.AppTestRunner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.MessageFactory;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Previews of messages: the summary a recent-chats row shows for the newest message (each kind has its own wording, a
 * shake its direction),
 * and the card of a link in the chat, which opens its page.
 */
@RunWith(AppTestRunner.class)
public class MessagePreviewTest {

    @Test
    public void pictureAndLinkMessagesShowTheirSummaryInTheRow() throws Exception {
        Activity home = App.start();
        long me = App.signIn("alice");
        AppFactory.instance().goPage(home, "cmp://com.nd.social.im/chat_list");
        Activity list = App.follow(home);

        App.send("2002", me, "img/xml", "{\"name\":\"a.jpg\",\"src\":\"dentry-1\",\"mime\":\"image/jpeg\","
                + "\"size\":10,\"width\":4,\"height\":3}", "");
        App.waitForText(list, "[图片]");
        App.send("2003", me, "link/xml", "{\"title\":\"Exam dates\",\"url\":\"http://a.example/x\"}", "");
        App.waitForText(list, "[链接]Exam dates");
    }

    /** A shake's row says who shook whom: the peer's shake 对方抖了你一下, mine (the more panel's 抖一抖) 你抖了 the peer 一下. */
    @Test
    public void aShakesRowSaysWhoShookWhom() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        Activity home = App.start();
        long me = App.signIn("alice");
        AppFactory.instance().goPage(home, "cmp://com.nd.social.im/chat_list");
        Activity list = App.follow(home);
        App.send("2006", me, "ctl/xml", "{\"cmd\":\"shaking\"}", "");
        App.waitForText(list, "|2006|对方抖了你一下|");

        Activity chat = RecentContactFragmentTest.openRow(list, "2006");
        chat.findViewById(R.id.btn_more).performClick();
        App.click(chat, chat.getString(R.string.im_chat_shake));
        App.waitForText(list, "|2006|你抖了2006一下|");
    }

    /** The chat has no video bubble: a video shows in its row as the summary the recent chats show. */
    @Test
    public void aVideoInTheChatShowsItsSummary() throws Exception {
        Activity home = App.start();
        long me = App.signIn("alice");
        App.send("2005", me, "video/xml", "{\"name\":\"b.mp4\",\"src\":\"dentry-2\",\"mime\":\"video/mp4\","
                + "\"size\":10}", "");
        Activity chat = App.openChat(home, "2005", "", false);
        android.view.View rows = chat.findViewById(R.id.rv_chat_messages);
        App.waitFor("the video's row", () -> App.texts(rows).contains("[视频]"));
    }

    @Test
    public void aLinkCardInTheChatOpensItsPage() throws Exception {
        Activity home = App.start();
        long me = App.signIn("alice");
        App.send("2004", me, "link/xml", "{\"title\":\"Exam dates\",\"summary\":\"June\","
                + "\"url\":\"http://a.example/x\"}", "");
        Activity chat = App.openChat(home, "2004", "", false);
        App.waitForText(chat, "Exam dates");
        chat.findViewById(R.id.contact_ln).performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://a.example/x", opened.getDataString());
    }

    /** Notices in the user's language whose resources are asked for in two batches, the first still on its way when
     *  the second is asked for: each gets the text of its own resources. */
    @Test
    public void noticesInTheUsersLanguageTakeTheirOwnResources() throws Exception {
        App.start();
        String langs = "/svc08/v0.2/api/agents/langs/";
        App.putForQuery(langs + "templates?ids=hi", "{\"items\":[{\"id\":\"hi\",\"values\":{\"en\":\"Hi ${who}\"}}]}");
        App.putForQuery(langs + "resources?ids=r1", "{\"items\":[{\"id\":\"r1\",\"values\":{\"en\":\"Ann\"}}]}");
        App.putForQuery(langs + "resources?ids=r2", "{\"items\":[{\"id\":\"r2\",\"values\":{\"en\":\"Bob\"}}]}");
        List<String> shown = new ArrayList<>();
        synchronized (App.standIn()) {
            notice("r1", shown);
            Thread.sleep(500); // the first batch (of 300 ms) waits on the server
            notice("r2", shown);
        }
        App.waitFor("both notices", () -> shown.size() == 2);
        shown.sort(null);
        assertEquals("[Hi Ann, Hi Bob]", shown.toString());
    }

    private static void notice(String resource, List<String> shown) {
        ISDPMessage m = MessageFactory.createTextMessage("notice").create();
        m.addExtValue("template", "hi", false);
        m.addExtValue("languages", "zh,en", false);
        m.addExtValue("resources", "{\"who\":\"" + resource + "\"}", false);
        MultiLanguageItemPresenter.getReplaceObservable(m, "notice").subscribe((Pair<Boolean, CharSequence> p) -> {
            if (p.first) {
                shown.add(p.second.toString());
            }
        });
    }

    @After
    public void signOut() {
        App.signOutNow();
    }
}
