/*
 * startIM gives each session its own daemon poll thread, which signs in, polls the inbox for items
 * after the last handled inbox id (saved per user in shared preferences) and passes each batch on,
 * and stopIM ends that loop and queues a logout. Other requests run one at a time on a single
 * worker thread. They report back by calling the conversations, OnLineInfoPublishSubject or
 * QuerySelfLoginDetailResponseProcessor. The connection status is shared state: setStatus tells
 * MessageDispatcher about each real change, and the loop goes through setLoopStatus so that a
 * stopped or replaced loop cannot alter it.
 */
package nd.sdp.android.im.core.im.imCore.codec.manager;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.nd.sdp.core.aidl.ConvMsgInfo;
import com.nd.sdp.core.aidl.IMOnlineInfo;
import com.nd.sdp.core.aidl.IMessage;
import com.nd.sdp.core.aidl.LoginDetailItem;
import com.nd.sdp.core.aidl.PartnerInfo;
import com.nd.sdp.core.aidl.ReceiptSummary;
import com.nd.sdp.core.aidl.SDPArriveMessage;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import nd.sdp.android.im.contact.group.GroupInnerUtil;
import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.agent.AgentUserManager;
import nd.sdp.android.im.core.IMSDKInstanceHolder;
import nd.sdp.android.im.core.crossprocess.notification.processor.BatchMessageArrivedProcessor;
import nd.sdp.android.im.core.crossprocess.notification.processor.QuerySelfLoginDetailResponseProcessor;
import nd.sdp.android.im.core.im.MessageDispatcher;
import nd.sdp.android.im.core.im.conversation.ConversationImpl;
import nd.sdp.android.im.core.im.conversation.ConversationImpl_GRP;
import nd.sdp.android.im.core.im.conversation.ConversationImpl_P2P;
import nd.sdp.android.im.core.im.imCore.IMServerApi;
import nd.sdp.android.im.core.im.imCore.codec.IMSGlobalVariable;
import nd.sdp.android.im.core.im.imUtils.IMSDKMessageUtils;
import nd.sdp.android.im.core.im.imUtils.IMSharedPreferenceUtils;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.core.im.publishSubject.OnLineInfoPublishSubject;
import nd.sdp.android.im.core.utils.LogUtils;
import nd.sdp.android.im.sdk.friend.impl.MyFriendsImpl;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.psp.PspManager;
import nd.sdp.android.im.sdk.im.enumConst.IMConnectionStatus;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;

/**
 * The IM core of this app, in process: it signs in to the IM server (IMServerApi), long-polls the user's
 * inbox on its own thread and hands what arrives to the SDK the way the core's notifications do (a batch of
 * SDPArriveMessage to BatchMessageArrivedProcessor); sending and the other requests run on a worker.
 */
public class IMCoreLayerOperator implements ICoreOperator, ICacheOperator {
    /**
     * The preferences key is this prefix plus the uid, so each user resumes from their own inbox
     * id.
     */
    private static final String KEY_INBOX = "IM_INBOX_ID_";
    /**
     * Sent as wait on every poll except the first one after a login, which uses 0.
     */
    private static final int POLL_WAIT_SECONDS = 20;

    private final Context context;
    /**
     * A single thread runs queued requests in submission order, so a logout queued by stopIM runs
     * after any sends queued before it, and one slow request delays all later ones.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    /**
     * Holds an IMConnectionStatus value; volatile because the poll thread, the worker and callers
     * of getConnectionStatus read it from different threads.
     */
    private volatile int status = IMConnectionStatus.DISCONNECT.getValue();
    /**
     * Cleared by stopIM; the loop checks it at the top of each pass, after each poll and on each
     * failure.
     */
    private volatile boolean running;
    /** The user whose poll loop was started last. */
    private String pollUid;
    /**
     * Marks which loop is the current one: a loop whose own thread is no longer stored here stops
     * at its next check.
     */
    private volatile Thread pollThread;
    /**
     * The highest inbox id handled so far; loaded in startIM and only ever raised.
     */
    private volatile long inboxId;
    /**
     * Makes onSessionStarted run once per startIM, on the first successful login, and not again on
     * each later re-login.
     */
    private volatile boolean sessionStarted;

    public IMCoreLayerOperator(Context context) {
        // Keeps the application context, which lives as long as the process, instead of the
        // caller's context.
        this.context = context.getApplicationContext();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    // ---------------- service life ----------------

    @Override
    public void startCoreService() {
    }

    /**
     * Only reports DISCONNECT; running and the poll thread are left as they are.
     */
    @Override
    public void stopCoreService() {
        setStatus(IMConnectionStatus.DISCONNECT.getValue());
    }

    @Override
    public void bindCoreService() {
    }

    @Override
    public void unbindCoreService() {
    }

    @Override
    public synchronized void startIM() {
        // Nothing is started when there is no current user, or when a loop for this same uid is
        // already running. A different uid starts a new loop while the old one is still running;
        // the old loop exits at its next check because pollThread no longer refers to it.
        final String uid = IMSDKGlobalVariable.getCurrentUri();
        // A loop of an earlier session (another user, or this one stopped and started again) ends by itself: it is no
        // longer the poll thread. The new session gets its own.
        if (TextUtils.isEmpty(uid) || (running && uid.equals(pollUid))) {
            return;
        }
        running = true;
        pollUid = uid;
        // Reset so the friend, group and account sync runs again after the first login of this
        // session.
        sessionStarted = false;
        inboxId = IMSharedPreferenceUtils.getLong(KEY_INBOX + uid);
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                pollLoop(uid);
            }
        }, "im-core-poll");
        // Daemon, so a poll blocked in a request never keeps the process alive on its own.
        t.setDaemon(true);
        // Stored before start(): the loop's first condition compares pollThread with its own
        // thread, and setting it afterwards could make the new loop exit at once.
        pollThread = t;
        t.start();
    }

    /**
     * The first sign-in of a user's session: the user's friends, groups, official accounts and agents are
     * synced from their services.
     */
    private void onSessionStarted(final String uid) {
        // Called from pollLoop, so the first three calls run on the poll thread before its first
        // inbox request; only the agent users are loaded on the worker.
        MyFriendsImpl.getInstance().initFriends();
        GroupInnerUtil.INSTANCE.update(context, uid);
        PspManager.getInstance().load();
        worker.execute(new Runnable() {
            @Override
            public void run() {
                AgentUserManager.initAgentUser();
            }
        });
    }

    @Override
    public synchronized void stopIM() {
        // Cleared first, so a loop that fails from now on leaves through its catch block instead
        // of retrying.
        running = false;
        GroupInnerUtil.INSTANCE.close();
        // The uid is read now, so the logout is for the user being stopped even if the current
        // user changes before the worker runs it.
        final String uid = IMSDKGlobalVariable.getCurrentUri();
        Thread t = pollThread;
        pollThread = null;
        if (t != null) {
            // Interrupting wakes a loop that is sleeping in its backoff, and it then breaks out.
            t.interrupt();
        }
        // Since running is already false, later setLoopStatus calls from the old loop cannot move
        // the status away from DISCONNECT.
        setStatus(IMConnectionStatus.DISCONNECT.getValue());
        if (!TextUtils.isEmpty(uid)) {
            worker.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // A failed logout is only logged and never retried.
                        IMServerApi.post("/im/logout", IMServerApi.json("uid", uid, "platform", "android", "device", Build.MODEL));
                    } catch (ResourceException e) {
                        LogUtils.d("IMCore", "logout failed: " + e.getMessage());
                    }
                }
            });
        }
    }

    @Override
    public int getConnectionStatus() {
        return status;
    }

    private void setStatus(int newStatus) {
        // Listeners hear only real changes: repeated CONNECTING while retrying is reported once.
        // The callers in this class, apart from stopCoreService, hold this object's lock.
        if (status != newStatus) {
            status = newStatus;
            MessageDispatcher.instance.onConnectionStatusChanged(IMConnectionStatus.translateStatus(newStatus));
        }
    }

    /** A loop's state counts only while it is the running session's loop: one that stopIM ended changes nothing. */
    private synchronized void setLoopStatus(int newStatus) {
        // Synchronized like startIM and stopIM, so the ownership check and the update cannot
        // interleave with either of them.
        if (running && pollThread == Thread.currentThread()) {
            setStatus(newStatus);
        }
    }

    private void pollLoop(String uid) {
        // The retry delay doubles after each failure, up to 30 seconds: 1, 2, 4, 8, 16, then 30 s.
        // It is reset to 1 s after each successful login.
        long backoff = 1000;
        boolean loggedIn = false;
        // Besides running and ownership, the loop also ends when the current user is no longer the
        // one it signed in for.
        while (running && pollThread == Thread.currentThread() && uid.equals(IMSDKGlobalVariable.getCurrentUri())) {
            try {
                if (!loggedIn) {
                    setLoopStatus(IMConnectionStatus.CONNECTING.getValue());
                    JSONObject answer = IMServerApi.post("/im/login", IMServerApi.json("uid", uid,
                            "platform", "android", "device", Build.MODEL, "version", Build.VERSION.RELEASE));
                    // The clock offset and the login time both come from the login reply's
                    // server_time (milliseconds); a missing value gives 0, which setServerTime
                    // ignores.
                    IMSGlobalVariable.getInstance().setServerTime(answer.optLong("server_time"));
                    IMSGlobalVariable.getInstance().setLoginTime(answer.optLong("server_time"));
                    loggedIn = true;
                    // Messages kept while offline are fetched first, without waiting: RECEIVING until then.
                    setLoopStatus(IMConnectionStatus.RECEIVING.getValue());
                    backoff = 1000;
                    if (!sessionStarted) {
                        sessionStarted = true;
                        onSessionStarted(uid);
                    }
                }
                // True only on the first poll after a login, because the login step sets RECEIVING
                // and that poll ends by setting CONNECT. That poll is sent with wait 0, so it
                // returns at once with whatever was kept while offline.
                boolean receiving = status == IMConnectionStatus.RECEIVING.getValue();
                JSONObject answer = IMServerApi.get("/im/inbox?uid=" + IMServerApi.enc(uid) + "&after=" + inboxId
                        + "&wait=" + (receiving ? 0 : POLL_WAIT_SECONDS));
                // Each poll refreshes the clock offset when the reply carries server_time.
                IMSGlobalVariable.getInstance().setServerTime(answer.optLong("server_time"));
                JSONArray items = answer.optJSONArray("items");
                // Without max_inbox_id the current value is used, so such a reply never moves the
                // inbox id.
                long maxInbox = answer.optLong("max_inbox_id", inboxId);
                ArrayList<SDPArriveMessage> messages = new ArrayList<>();
                if (items != null) {
                    for (int i = 0; i < items.length(); i++) {
                        JSONObject item = items.optJSONObject(i);
                        if (item != null) {
                            // Each item's whole JSON is passed on as the message text, together
                            // with its inbox id.
                            messages.add(new SDPArriveMessage(item.toString(), item.optLong("inbox_id")));
                        }
                    }
                }
                // Checked again after a request that can block for up to 20 s. A loop stopped or
                // replaced in the meantime drops this batch without delivering it or saving the
                // id, so the next session fetches the items again.
                if (!running || pollThread != Thread.currentThread()) {
                    break;
                }
                // A batch goes out when there are messages or when only the id moved. For example,
                // with inboxId 40, no items and max_inbox_id 45, an empty batch is delivered and
                // 45 is saved.
                if (!messages.isEmpty() || maxInbox > inboxId) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("MSGES", messages);
                    bundle.putLong("MAX_INBOX_ID", maxInbox);
                    bundle.putInt("REMAIN_MSG_NUM", 0);
                    new BatchMessageArrivedProcessor(context, 0).procNotification(bundle);
                    // Math.max keeps the id from going back if the server reports a lower
                    // max_inbox_id.
                    inboxId = Math.max(inboxId, maxInbox);
                    // Saved under the uid's key so the next startIM resumes after this batch.
                    IMSharedPreferenceUtils.saveLong(KEY_INBOX + uid, inboxId);
                } else if (receiving) {
                    // nothing kept while offline: a batch without messages, so the partners' read cursors are fetched
                    new BatchMessageArrivedProcessor(context, 0).procNotification(new Bundle());
                }
                if (receiving) {
                    // From now on, polls wait up to POLL_WAIT_SECONDS.
                    setLoopStatus(IMConnectionStatus.CONNECT.getValue());
                }
            } catch (Exception e) {
                // Any exception, including one thrown while handling a batch, leads to a re-login.
                // After stopIM, the loop ends without logging anything.
                if (!running) {
                    break;
                }
                LogUtils.d("IMCore", "connection lost: " + e.getMessage());
                // The next pass signs in again before it polls.
                loggedIn = false;
                setLoopStatus(IMConnectionStatus.CONNECTING.getValue());
                try {
                    Thread.sleep(backoff);
                } catch (InterruptedException ie) {
                    // stopIM interrupts the sleep; the loop ends instead of retrying.
                    break;
                }
                backoff = Math.min(backoff * 2, 30000);
            }
        }
    }

    // ---------------- requests ----------------

    private static ConversationImpl conversationOf(String conversationId) {
        // Returns null when the manager has no conversation with this id or it is not a
        // ConversationImpl; callers then skip their notification.
        IConversation c = IMSDKInstanceHolder.INSTANCE.getConversationManager().getConversation(conversationId);
        return c instanceof ConversationImpl ? (ConversationImpl) c : null;
    }

    @Override
    public void sendMessage(final IMessage message) {
        // Only SDPMessageImpl can be sent, because its toJson builds the request body; any other
        // IMessage is ignored.
        if (!(message instanceof SDPMessageImpl)) {
            return;
        }
        final SDPMessageImpl msg = (SDPMessageImpl) message;
        worker.execute(new Runnable() {
            @Override
            public void run() {
                // Looked up before the request, on the worker thread.
                ConversationImpl conversation = conversationOf(msg.getConversationId());
                try {
                    JSONObject answer = IMServerApi.post("/im/messages", msg.toJson());
                    msg.setMsgId(answer.optLong("msg_id"));
                    // The server time replaces the message's time only when the reply has one;
                    // otherwise the local time stays.
                    if (answer.has("time")) {
                        msg.setTime(answer.optLong("time"));
                    }
                    msg.setStatus(MessageStatus.SEND_SUCCESS);
                } catch (ResourceException e) {
                    LogUtils.d("IMCore", "send failed: " + e.getMessage());
                    // HTTP 403 gives SEND_FORBIDDEN; any other failure, including one that has no
                    // HTTP status, gives SEND_FAIL.
                    msg.setStatus(e.getStatus() != null && e.getStatus().getCode() == HttpURLConnection.HTTP_FORBIDDEN
                            ? MessageStatus.SEND_FORBIDDEN : MessageStatus.SEND_FAIL);
                }
                // The status is set on the message either way, but listeners are told only when
                // the conversation was found.
                if (conversation != null) {
                    IMSDKMessageUtils.setStatusAndNotify(msg.getStatus(), msg, conversation);
                }
            }
        });
    }

    @Override
    public void markReadConvMessage(final IMessage message) {
        if (message == null || TextUtils.isEmpty(message.getConversationId())) {
            return;
        }
        // The uid is taken on the calling thread, before the request is queued.
        final String uid = IMSDKGlobalVariable.getCurrentUri();
        worker.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    IMServerApi.post("/im/conversations/" + IMServerApi.enc(message.getConversationId()) + "/read",
                            IMServerApi.json("uid", uid, "msg_id", message.getMsgId()));
                } catch (ResourceException e) {
                    // A failed read mark is only logged and is not retried.
                    LogUtils.d("IMCore", "mark read failed: " + e.getMessage());
                }
            }
        });
    }

    @Override
    public void markDeliveredConvMessage(final String conversationId, final List<ConvMsgInfo> messages) {
        if (TextUtils.isEmpty(conversationId) || messages == null || messages.isEmpty()) {
            return;
        }
        final String uid = IMSDKGlobalVariable.getCurrentUri();
        worker.execute(new Runnable() {
            @Override
            public void run() {
                List<Long> ids = new ArrayList<>();
                // The caller's list is only read here on the worker, after the request is queued;
                // json() turns the id list into a JSON array.
                for (ConvMsgInfo info : messages) {
                    ids.add(info.msgId);
                }
                try {
                    IMServerApi.post("/im/conversations/" + IMServerApi.enc(conversationId) + "/delivered",
                            IMServerApi.json("uid", uid, "msg_ids", ids));
                } catch (ResourceException e) {
                    LogUtils.d("IMCore", "mark delivered failed: " + e.getMessage());
                }
            }
        });
    }

    @Override
    public void getConvMsgReceiptSummary(final String conversationId, final long[] msgIds) {
        if (TextUtils.isEmpty(conversationId) || msgIds == null || msgIds.length == 0) {
            return;
        }
        worker.execute(new Runnable() {
            @Override
            public void run() {
                // The ids are joined with commas, so {5, 7} becomes msg_ids=5,7.
                StringBuilder ids = new StringBuilder();
                for (long id : msgIds) {
                    if (ids.length() > 0) {
                        ids.append(',');
                    }
                    ids.append(id);
                }
                try {
                    JSONObject answer = IMServerApi.get("/im/conversations/" + IMServerApi.enc(conversationId)
                            + "/receipts?msg_ids=" + ids);
                    JSONArray items = answer.optJSONArray("items");
                    List<ReceiptSummary> list = new ArrayList<>();
                    for (int i = 0; items != null && i < items.length(); i++) {
                        JSONObject item = items.optJSONObject(i);
                        list.add(new ReceiptSummary(item.optLong("msg_id"), item.optInt("unread")));
                    }
                    ConversationImpl conversation = conversationOf(conversationId);
                    // Only group conversations take the unread counts.
                    if (conversation instanceof ConversationImpl_GRP) {
                        ((ConversationImpl_GRP) conversation).notifyMessageBeRead(list);
                    }
                } catch (ResourceException e) {
                    LogUtils.d("IMCore", "receipts failed: " + e.getMessage());
                }
            }
        });
    }

    /** My own read cursors (moved by my other devices): read messages there are read here too. */
    @Override
    public void getConvReadCursorBatch(final ArrayList<String> conversationIds) {
        if (conversationIds == null || conversationIds.isEmpty()) {
            return;
        }
        final String uid = IMSDKGlobalVariable.getCurrentUri();
        worker.execute(new Runnable() {
            @Override
            public void run() {
                // One request per conversation, one after another; a failure is logged and the
                // loop goes on to the next conversation.
                for (String convId : conversationIds) {
                    try {
                        JSONObject answer = IMServerApi.get("/im/conversations/" + IMServerApi.enc(convId)
                                + "/read_cursor?uid=" + IMServerApi.enc(uid));
                        long msgId = answer.optLong("msg_id");
                        ConversationImpl conversation = conversationOf(convId);
                        // A missing or zero msg_id leaves the conversation unchanged.
                        if (conversation != null && msgId > 0) {
                            conversation.syncReadMessage(msgId);
                        }
                    } catch (ResourceException e) {
                        LogUtils.d("IMCore", "read cursor failed: " + e.getMessage());
                    }
                }
            }
        });
    }

    /** The other party's read cursors of P2P conversations: my messages up to there show as read. */
    @Override
    public void getPartnerReadCursorBatch(final List<PartnerInfo> partners) {
        if (partners == null || partners.isEmpty()) {
            return;
        }
        // The list is copied on the calling thread, so later changes by the caller do not reach
        // the worker.
        final List<PartnerInfo> copy = new ArrayList<>(partners);
        worker.execute(new Runnable() {
            @Override
            public void run() {
                for (PartnerInfo partner : copy) {
                    if (TextUtils.isEmpty(partner.conversationId)) {
                        continue;
                    }
                    try {
                        JSONObject answer = IMServerApi.get("/im/conversations/" + IMServerApi.enc(partner.conversationId)
                                + "/read_cursor?uid=" + IMServerApi.enc(partner.uri));
                        ConversationImpl conversation = conversationOf(partner.conversationId);
                        // Only P2P conversations are notified; a missing msg_id or time is passed
                        // as 0.
                        if (conversation instanceof ConversationImpl_P2P) {
                            ((ConversationImpl_P2P) conversation).notifyMessageBeRead(answer.optLong("msg_id"),
                                    answer.optLong("time"));
                        }
                    } catch (ResourceException e) {
                        LogUtils.d("IMCore", "partner read cursor failed: " + e.getMessage());
                    }
                }
            }
        });
    }

    @Override
    public void queryUserOnlineInfo(final ArrayList<String> uids) {
        if (uids == null || uids.isEmpty()) {
            return;
        }
        worker.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The uids are joined and then encoded as one value, so ["a", "b"] becomes
                    // uids=a%2Cb.
                    JSONObject answer = IMServerApi.get("/im/online?uids=" + IMServerApi.enc(TextUtils.join(",", uids)));
                    JSONArray items = answer.optJSONArray("items");
                    for (int i = 0; items != null && i < items.length(); i++) {
                        JSONObject item = items.optJSONObject(i);
                        IMOnlineInfo info = new IMOnlineInfo();
                        info.uid = item.optString("uid");
                        JSONArray platforms = item.optJSONArray("platforms");
                        // A missing platforms array gives an empty array.
                        info.platforms = new int[platforms == null ? 0 : platforms.length()];
                        for (int k = 0; k < info.platforms.length; k++) {
                            info.platforms[k] = platforms.optInt(k);
                        }
                        info.isIOsPushing = item.optBoolean("ios_pushing");
                        // Each user's result is published on its own, one call per item.
                        OnLineInfoPublishSubject.INSTANCE.onQueryOnlineStatusResult(info);
                    }
                } catch (ResourceException e) {
                    LogUtils.d("IMCore", "online query failed: " + e.getMessage());
                }
            }
        });
    }

    @Override
    public void querySelfLoginDetail() {
        final String uid = IMSDKGlobalVariable.getCurrentUri();
        worker.execute(new Runnable() {
            @Override
            public void run() {
                ArrayList<LoginDetailItem> list = new ArrayList<>();
                try {
                    JSONObject answer = IMServerApi.get("/im/logins?uid=" + IMServerApi.enc(uid));
                    JSONArray items = answer.optJSONArray("items");
                    for (int i = 0; items != null && i < items.length(); i++) {
                        JSONObject item = items.optJSONObject(i);
                        LoginDetailItem.DeviceInfo device = new LoginDetailItem.DeviceInfo(item.optString("device"),
                                item.optString("network"), item.optString("version"), item.optInt("encrypt"),
                                item.optInt("agent"));
                        list.add(new LoginDetailItem(item.optInt("platform"), new LoginDetailItem.LoginDetail(
                                item.optLong("login_time"), item.optString("address"), device)));
                    }
                } catch (ResourceException e) {
                    LogUtils.d("IMCore", "login detail failed: " + e.getMessage());
                }
                // The bundle is sent even when the request failed, so whoever waits for the answer
                // gets an empty list.
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("LOGIN_DETAIL_LIST", list);
                new QuerySelfLoginDetailResponseProcessor(context, 0).procNotification(bundle);
            }
        });
    }
}
