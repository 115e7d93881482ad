/*
 * Tests conversation extras against a live IM session. Each test signs in with IM first and signs
 * out after. Messages from other users are injected by POSTing to the IM server, and arrived polls
 * until the conversation exists with enough unread messages. restartIm stops IM, binds it to the
 * same user and activity again and waits for CONNECT, so any value checked afterwards is read back
 * from storage. One test instead holds the conversation map's lock, to check that concurrent
 * getConversationManager calls block rather than return before loading finishes.
 */
package nd.sdp.android.im.core.im.conversation;

import android.app.Activity;

import com.nd.smartcan.accountclient.UCManager;
import com.nd.up91.p148.App;
import com.nd.up91.p148.AppTestRunner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.Collections;

import nd.sdp.android.im.core.IMSDKInstanceHolder;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.enumConst.GroupJoinRequestPolicy;
import nd.sdp.android.im.sdk.group.enumConst.GroupMsgPolicy;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_At;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_NoDisturb;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_Receipt;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_Up;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.IMConnectionStatus;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.MessageFactory;
import nd.sdp.android.im.sdk.im.noDisturb.NoDisturbManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A conversation's extras (pin, no-disturb, read receipt, @-me) and burn-after-reading, as the chat screens use them. */
@RunWith(AppTestRunner.class)
public class ConversationExtrasTest {

    /**
     * home is reused for sign-out and IM restarts. me is the signed-in user's id, which messages
     * are addressed to.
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

    /** Another user sends a message in the conversation (P2P with me when conv is null) through the IM server. */
    private String deliver(String from, String conv, String text, int qos, String ext) {
        if (conv == null) {
            // Creates a type-0 conversation between the sender and me and cuts its id out of the
            // reply with a regex. If conv_id is missing, replaceAll returns the whole reply
            // unchanged.
            conv = App.http("POST", "/im/im/conversations", "{\"uid\":\"" + from + "\",\"peer\":\"" + me + "\",\"type\":0}")
                    .replaceAll(".*\"conv_id\":\"([0-9]+)\".*", "$1");
        }
        // System.nanoTime keeps each local_id distinct. Quotes in ext are escaped because ext is
        // embedded as a JSON string, but text is inserted unescaped.
        App.http("POST", "/im/im/messages", "{\"conv_id\":\"" + conv + "\",\"sender\":\"" + from + "\",\"local_id\":\""
                + System.nanoTime() + "\",\"content_type\":\"text/plain\",\"content\":\"" + text + "\",\"qos\":" + qos
                + ",\"ext\":\"" + ext.replace("\"", "\\\"") + "\"}");
        return conv;
    }

    private IConversation arrived(String conv, int messages) {
        // At least, not exactly, so extra arrivals don't stall the wait. The null check comes
        // first because the conversation appears only after the first message.
        App.waitFor("conversation " + conv, () -> _IMManager.instance.getConversation(conv) != null
                && _IMManager.instance.getConversation(conv).getUnreadMessageAmount() >= messages);
        return _IMManager.instance.getConversation(conv);
    }

    /** Stops and starts the IM session as a user switch does: the conversations are read again from the database. */
    private void restartIm() {
        _IMManager.instance.stopIM();
        _IMManager.instance.setIMManager(me, home);
        _IMManager.instance.startIM();
        // Waits for CONNECT so the tests read conversations only after the restarted session is
        // up.
        App.waitFor("IM connected", () -> _IMManager.instance.getIMConnectStatus() == IMConnectionStatus.CONNECT);
    }

    /** While a first caller loads the conversations again (as after a user switch), a second caller waits for them. */
    @Test
    public void aSecondCallerWaitsUntilTheConversationsAreLoaded() throws Exception {
        Thread first = new Thread(IMSDKInstanceHolder.INSTANCE::getConversationManager);
        Thread second = new Thread(IMSDKInstanceHolder.INSTANCE::getConversationManager);
        // Holding this monitor after clear drops the cached instance makes the first caller block
        // inside loading.
        synchronized (ConversationManager.INSTANCE.conversations) { // keeps the first caller inside the loading
            IMSDKInstanceHolder.INSTANCE.clear();
            first.start();
            App.waitFor("the first caller loading", () -> first.getState() == Thread.State.BLOCKED);
            second.start();
            // The wait also ends if the second thread finishes. A premature return then fails on
            // assertEquals instead of timing out.
            App.waitFor("the second caller", () -> second.getState() == Thread.State.BLOCKED || !second.isAlive());
            assertEquals(Thread.State.BLOCKED, second.getState());
        }
        // Leaving the synchronized block releases both threads. The joins keep them from outliving
        // the test.
        first.join();
        second.join();
    }

    @Test
    public void pinAndNoDisturbAreStoredAndReadBackAfterARestart() {
        String conv = deliver("2002", null, "hello", 1, "");
        IConversation c = arrived(conv, 1);
        IConversationExt_Up up = c.getExtraInfo(IConversationExt_Up.class);
        up.setUpTime(1234L);
        // The up time of 1234 and no-disturb set to true must each report a successful save.
        assertTrue(c.saveOrUpdateExtraInfo(up));
        assertTrue(NoDisturbManager.INSTANCE.setNoDisturb(conv, true));

        restartIm();

        // After the restart the conversation is a fresh object, so both values come from storage,
        // and NoDisturbManager must agree.
        IConversation again = _IMManager.instance.getConversation(conv);
        assertEquals(1234L, again.getExtraInfo(IConversationExt_Up.class).getUpTime());
        assertTrue(again.getExtraInfo(IConversationExt_NoDisturb.class).isNoDisturb());
        assertTrue(NoDisturbManager.INSTANCE.isNoDisturb(conv));
    }

    @Test
    public void partnerHavingReadMyMessageShowsAsReceiptWhenTheConversationIsLoaded() throws Exception {
        String conv = deliver("2003", null, "hi", 1, "");
        IConversation c = arrived(conv, 1);
        ISDPMessage mine = MessageFactory.createTextMessage("read me").create();
        c.sendMessage(mine);
        // A positive id shows the server has accepted my message. The read mark below refers to
        // that id.
        App.waitFor("my message sent", () -> mine.getMsgId() > 0);
        App.http("POST", "/im/im/conversations/" + conv + "/read", "{\"uid\":\"2003\",\"msg_id\":" + mine.getMsgId() + "}");

        restartIm();

        IConversation again = _IMManager.instance.getConversation(conv);
        // The receipt is loaded asynchronously after the restart, so it is polled until it names
        // my message. Its read time must then be positive.
        App.waitFor("receipt", () -> again.getExtraInfo(IConversationExt_Receipt.class).getMsgId() == mine.getMsgId());
        assertTrue(again.getExtraInfo(IConversationExt_Receipt.class).getReadTime() > 0);
    }

    @Test
    public void groupMessageMentioningMeIsKeptAsAtMeUntilTheConversationIsRead() throws Exception {
        // values()[0] takes the first join policy. The one other member is the sender used below.
        Group group = _IMManager.instance.getMyGroups().createGroup("物理小组", "", GroupJoinRequestPolicy.values()[0],
                new ArrayList<>(Collections.singletonList("2004")), GroupMsgPolicy.Normal, null);
        String conv = group.getConvid();
        // Only the first message's ext names me in at, so the at list must hold exactly one entry,
        // sent by 2004.
        deliver("2004", conv, "look", 1, "{\"at\":\"" + me + "\"}");
        deliver("2004", conv, "nothing for you", 1, "");
        IConversation c = arrived(conv, 2);
        assertEquals(EntityGroupType.GROUP.getValue(), c.getEntityGroupTypeValue());
        assertEquals(1, c.getExtraInfo(IConversationExt_At.class).getAtMsgList().size());
        assertEquals("2004", c.getExtraInfo(IConversationExt_At.class).getAtMsgList().get(0).getSenderUid());

        // Marking everything read must also empty the at list.
        assertTrue(c.setAllMessagesRead());
        assertTrue(c.getExtraInfo(IConversationExt_At.class).getAtMsgList().isEmpty());
    }

    @Test
    public void burnGroupChatListsAllUnreadMessagesNotOnePage() throws Exception {
        Group group = _IMManager.instance.getMyGroups().createGroup("阅后即焚", "", GroupJoinRequestPolicy.values()[0],
                new ArrayList<>(Collections.singletonList("2005")), GroupMsgPolicy.Burn, null);
        String conv = group.getConvid();
        for (int i = 1; i <= 3; i++) {
            deliver("2005", conv, "secret " + i, 1, "");
        }
        IConversation c = arrived(conv, 3);

        // Three unread messages in a Burn group, fetched with a count of 2: all 3 must come back.
        assertEquals(3, c.getEarlierMessages(null, 2).size());
    }
}
