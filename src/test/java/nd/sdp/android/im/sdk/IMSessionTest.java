/*
 * Tests the IM session against the fake IM server. Each test signs in with IM first and signs out
 * after. Other logins and messages are created through App.http and App.send. The app's side is
 * watched through observables, or polled with unread, which waits for an exact unread count. The
 * tests cover my other logins and forcing one offline, messages sent while IM was stopped, local
 * and server search, and the server clock.
 */
package nd.sdp.android.im.sdk;

import android.app.Activity;

import com.nd.smartcan.accountclient.UCManager;
import com.nd.up91.p148.App;
import com.nd.up91.p148.AppTestRunner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.IMConnectionStatus;
import nd.sdp.android.im.sdk.im.loginDetail.LoginDetailInfo;
import nd.sdp.android.im.sdk.im.loginDetail.Platform;
import nd.sdp.android.im.sdk.im.message.search.ISearchResult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The IM session: my other logins, messages kept while offline, search, server time. */
@RunWith(AppTestRunner.class)
public class IMSessionTest {

    /**
     * home is reused for sign-out and IM restarts. me is the signed-in user's id.
     */
    private Activity home;
    private long me;

    @Before
    public void signIn() {
        home = App.startWithIm("alice");
        me = UCManager.getInstance().getCurrentUserId();
    }

    /** Signs out as the app does and waits until it is done, so the next test's session starts clean. */
    @After
    public void signOut() {
        App.signOut(home);
    }

    /**
     * The count must match exactly, so a test times out if more messages arrive than expected.
     */
    private static IConversation unread(String conv, int messages) {
        App.waitFor(messages + " unread in " + conv, () -> _IMManager.instance.getConversation(conv) != null
                && _IMManager.instance.getConversation(conv).getUnreadMessageAmount() == messages);
        return _IMManager.instance.getConversation(conv);
    }

    @Test
    public void myOtherLoginIsListedAndForcingItOfflineTellsThatPlatform() {
        App.http("POST", "/im/im/login", "{\"uid\":\"" + me + "\",\"platform\":\"pc\",\"device\":\"office\",\"version\":\"5.0\"}");
        AtomicReference<List<LoginDetailInfo>> logins = new AtomicReference<>();
        // Each emission replaces the held list, so the waits below always read the latest login
        // list.
        _IMManager.instance.getLoginDetailObservable().subscribe(logins::set);
        App.waitFor("my PC login", () -> pc(logins.get()) != null);
        assertEquals("office", pc(logins.get()).deviceName);

        _IMManager.instance.forceOffline(Platform.PC);

        App.waitFor("the PC login dropped from the list", () -> pc(logins.get()) == null);
        // wait=0 reads my inbox without blocking. The command must name the pc platform inside its
        // escaped JSON.
        String sent = App.http("GET", "/im/im/inbox?uid=" + me + "&after=0&wait=0", null); // where my other logins read it
        assertTrue(sent, sent.contains("FORCE_OFF_LINE") && sent.contains("\\\"platform\\\":\\\"pc\\\""));
        // Forcing the other platform offline leaves this session connected.
        assertEquals(IMConnectionStatus.CONNECT, _IMManager.instance.getIMConnectStatus());
    }

    /**
     * Returns the first PC entry. A null list or no PC entry gives null, which the waits treat as
     * no PC login.
     */
    private static LoginDetailInfo pc(List<LoginDetailInfo> logins) {
        if (logins != null) {
            for (LoginDetailInfo l : logins) {
                if (l.platform == Platform.PC) {
                    return l;
                }
            }
        }
        return null;
    }

    @Test
    public void messagesSentWhileImWasStoppedArriveOnStart() {
        // Both messages are sent while IM is stopped. Starting it again must fetch both, and the
        // second becomes the latest message.
        _IMManager.instance.stopIM();
        String conv = App.send("2006", me, "text/plain", "while you were away", "");
        App.send("2006", me, "text/plain", "still away?", "");

        _IMManager.instance.setIMManager(me, home);
        _IMManager.instance.startIM();

        IConversation c = unread(conv, 2);
        assertEquals("still away?", c.getLatestMessage().getRawMessage());
    }

    @Test
    public void searchFindsTheConversationHoldingTheWordLocallyAndOnTheServer() {
        String conv = App.send("2007", me, "text/plain", "apple pie tonight", "");
        App.send("2007", me, "text/plain", "bring apples", "");
        unread(conv, 2);

        // A local search for apple matches both messages of the one conversation: 1 result with a
        // match count of 2. toBlocking().first() waits for the first emission.
        ISearchResult local = _IMManager.instance.getSearchBuilder().limit(10).search("apple").toBlocking().first();
        assertEquals(1, local.getSearchedMessageList().size());
        assertEquals(conv, local.getSearchedMessageList().get(0).getConversationId());
        assertEquals(2, local.getSearchedMessageList().get(0).getMatchCount());

        // The server search for pie matches only the first message, so the count is 1.
        ISearchResult server = _IMManager.instance.getSearchBuilder().fromServer().limit(10).search("pie").toBlocking().first();
        assertEquals(conv, server.getSearchedMessageList().get(0).getConversationId());
        assertEquals(1, server.getSearchedMessageList().get(0).getMatchCount());
    }

    @Test
    public void serverTimeIsTheImServersClockInSeconds() {
        // The server reports milliseconds. For example, 5000 ms becomes 5 seconds and may differ
        // from getServerTime by up to 2. If the field is missing, the regex returns the whole
        // reply and parseLong throws.
        String time = App.http("GET", "/im/im/time", null).replaceAll(".*\"server_time\":([0-9]+).*", "$1");
        assertEquals(Long.parseLong(time) / 1000, _IMManager.instance.getServerTime(), 2);
    }
}
