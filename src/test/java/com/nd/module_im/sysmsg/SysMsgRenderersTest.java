/*
 * Checks the system-message presenters. SysMsgPresenterFactory reports which commands it supports
 * and builds a presenter from a SystemMessageImpl whose raw JSON is set by message(). text()
 * blocks on the presenter's content observable to read the rendered text. The last test drives the
 * real chat list and group chat: it creates a group on the server, signs in, posts a member-added
 * system message and then a plain text through post(), and waits for each to appear. Each test
 * calls App.start() before using any factory.
 */
package com.nd.module_im.sysmsg;

import android.app.Activity;
import android.support.v4.util.Pair;

import com.nd.module_im.group.notify.message.GroupDismissedMessage;
import com.nd.module_im.systemmessage.SystemMessageHandlerFactory;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.up91.p148.App;
import com.nd.up91.p148.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The group and friend system-message renderers: registered by command, and what they render. */
@RunWith(AppTestRunner.class)
public class SysMsgRenderersTest {

    @Test
    public void groupAndFriendCommandsHaveRenderersAndOthersNone() {
        App.start();
        SysMsgPresenterFactory f = SysMsgPresenterFactory.getInstance();
        assertTrue(f.isSupported("NTF_GRP_DISMISSED") && f.isSupported("GRP_MB_ADDED") && f.isSupported("NTF_GRP_REQUEST"));
        assertTrue(f.isSupported("NTF_FRD_REQUEST") && f.isSupported("NTF_BLK_ADD"));
        assertTrue(!f.isSupported("NO_SUCH_COMMAND"));
        // An unknown command also gets no handler from SystemMessageHandlerFactory; App.start()
        // supplies the Activity argument here.
        assertNull(SystemMessageHandlerFactory.getInstance().getHandler(App.start(), message("{\"command\":\"NO_SUCH\"}"), null));
    }

    @Test
    public void dismissedGroupShowsItsNameOrElseItsId() {
        Activity a = App.start();
        // With gname present, the presenter is a GroupDismissedMessage and its text carries the
        // name. The next two cases first drop gname, where the text falls back to the gid, and
        // then drop info entirely, where getContent() returns null rather than an observable.
        SysMsgItemPresenter named = f(a, "{\"command\":\"NTF_GRP_DISMISSED\",\"info\":{\"gid\":\"1001\",\"gname\":\"Chess club\"}}");
        assertEquals(GroupDismissedMessage.class, named.getClass());
        assertTrue(text(named).contains("Chess club"));
        assertTrue(text(f(a, "{\"command\":\"NTF_GRP_DISMISSED\",\"info\":{\"gid\":\"1001\"}}")).contains("1001"));
        assertNull(f(a, "{\"command\":\"NTF_GRP_DISMISSED\"}").getContent());
    }

    /** A group-joined message without a group id has no text: the chat list and the group chat still show, the text after it too. */
    @Test
    public void memberAddedWithoutGroupIdLeavesTheChatListAndGroupChatWorking() throws Exception {
        Activity home = App.start();
        long me = App.uidOf("alice");
        // User 2002 creates the group with alice as its member. The response JSON is then scanned
        // with regexes for the numeric gid and the quoted convid; for example, "gid":1001 in the
        // response gives 1001.
        String g = App.postAs("/svc14/v0.2/groups", "{\"gname\":\"Quiz club\",\"members\":[\"" + me + "\"]}", 2002);
        String gid = g.replaceAll(".*\"gid\":([0-9]+).*", "$1");
        String conv = g.replaceAll(".*\"convid\":\"([0-9]+)\".*", "$1");
        App.signIn("alice");
        AppFactory.instance().goPage(home, "cmp://com.nd.social.im/chat_list");
        Activity list = App.follow(home);
        // The content is escaped twice: once for the Java literal, and once because post() pastes
        // it inside the request body's quoted content field. So each \\\" in the source becomes a
        // plain quote once the body is parsed.
        post(conv, "s-1", "system/xml", "{\\\"command\\\":\\\"GRP_MB_ADDED\\\",\\\"operator\\\":\\\"2002\\\",\\\"members\\\":[\\\"3003\\\"]}");
        App.waitForText(list, "Quiz club|2002："); // the row's summary line built: the sender, no text

        // The boolean true opens the chat as a group chat for the gid read above.
        Activity chat = App.openChat(list, gid, "", true);
        // This text arrives after the text-less system message and must still render, so the chat
        // keeps working past that message.
        post(conv, "s-2", "text/plain", "see you at the quiz");
        App.waitForText(chat, "see you at the quiz");
        App.signOutNow();
    }

    private static void post(String conv, String localId, String contentType, String content) {
        // The message is sent as user 2002 with qos 1. The content is inserted into the JSON
        // without escaping, so callers pass it already escaped for a JSON string.
        App.http("POST", "/im/im/messages", "{\"conv_id\":\"" + conv + "\",\"sender\":\"2002\",\"local_id\":\"" + localId
                + "\",\"content_type\":\"" + contentType + "\",\"content\":\"" + content + "\",\"qos\":1}");
    }

    private static SysMsgItemPresenter f(Activity a, String json) {
        return SysMsgPresenterFactory.getInstance().createPresenter(a, message(json), null);
    }

    private static String text(SysMsgItemPresenter p) {
        // toBlocking().first() waits for the first emission; the Pair's second element is the
        // rendered text. String.valueOf turns a null text into "null" instead of throwing.
        Pair<Boolean, CharSequence> r = p.getContent().toBlocking().first();
        return String.valueOf(r.second);
    }

    private static SystemMessageImpl message(String json) {
        // Only the raw JSON is set; the command and info fields the presenters render come from
        // this string.
        SystemMessageImpl m = new SystemMessageImpl();
        m.setRawMessage(json);
        return m;
    }
}
