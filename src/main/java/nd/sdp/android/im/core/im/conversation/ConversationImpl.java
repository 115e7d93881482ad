/*
 * Shared state and message flow of a conversation: the stored ConversationBean, a
 * ConversationExtManager for extras, an observable latest message, and per-conversation observers.
 * Sending, receiving, recalling and deleting each update the message table, then the bean and
 * latest message, save the row, notify observers, and end by asking the conversation manager to
 * refresh its list. createInstance picks the subclass from the entity group type, and subclasses
 * plug in through hooks for message fields, sending and receiving. Conversations sort pinned
 * first, then by latest message time.
 */
package nd.sdp.android.im.core.im.conversation;

import android.support.v4.util.Pair;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import com.nd.sdp.imapp.fix.Hack;

import com.nd.smartcan.core.restful.ResourceException;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.IMSDKInstanceHolder;
import nd.sdp.android.im.core.im.MessageDispatcher;
import nd.sdp.android.im.core.im.conversation.conversationExt.ConversationExt;
import nd.sdp.android.im.core.im.conversation.conversationExt.ConversationExtManager;
import nd.sdp.android.im.core.im.conversation.conversationExt.ConversationExt_Draft;
import nd.sdp.android.im.core.im.imCore.IMServerApi;
import nd.sdp.android.im.core.im.imCore.codec.IMSGlobalVariable;
import nd.sdp.android.im.core.im.messageCodec.MessageDecoder;
import nd.sdp.android.im.core.im.messageImpl.AssociateMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.BaseTransmitMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.core.im.messageSender.IMessageSender;
import nd.sdp.android.im.core.im.messageSender.impl.DefaultMessageSender;
import nd.sdp.android.im.core.im.messageSender.impl.MultiForwardMessageSender;
import nd.sdp.android.im.core.im.messageSender.impl.TransmitMessageSender;
import nd.sdp.android.im.core.im.messageSender.impl.UploadToServerMessageSender;
import nd.sdp.android.im.core.orm.messageDb.MessageDbOperator;
import nd.sdp.android.im.core.orm.messageDb.PictureKeyTableOperator;
import nd.sdp.android.im.core.utils.ObservableBean;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_Up;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;
import nd.sdp.android.im.sdk.im.enumConst.RecallFlag;
import nd.sdp.android.im.sdk.im.message.IControlMessage_UploadToServerResponse;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.observer.IConversationObserver;
import rx.Observable;
import rx.Subscriber;
import rx.functions.Func0;

/**
 * Base of conversations: the stored bean, the extras, the latest message, and what sending, receiving,
 * reading and deleting messages does to them. ConversationImpl_P2P and ConversationImpl_GRP add what their
 * kind needs.
 */
public abstract class ConversationImpl implements IConversation {
    /**
     * Supplies the low 32 bits of newMessageTime. It is shared by all conversations, so messages
     * made in the same server second still get distinct, increasing times until the counter wraps.
     */
    private static final AtomicInteger SEQUENCE = new AtomicInteger();

    protected ConversationBean mBean;
    protected ConversationExtManager extraInfoManager;
    /**
     * Holds the latest shown message; getLatestMsg subscribers receive its changes.
     */
    protected final ObservableBean<ISDPMessage> latestMessageBean = ObservableBean.create();
    private final CopyOnWriteArrayList<IConversationObserver> observers = new CopyOnWriteArrayList<>();

    public ConversationImpl(ConversationBean bean) {
        mBean = bean;
        // Extras are keyed by the server id when the bean has one, else by the local id; a null
        // bean gives a manager with a null id.
        extraInfoManager = new ConversationExtManager(bean == null ? null
                : (TextUtils.isEmpty(bean.getConversationId()) ? bean.getLocalConversationId() : bean.getConversationId()));
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static ConversationImpl createInstance(ConversationBean bean) {
        if (bean == null) {
            return null;
        }
        // CNF shares the group class with GROUP. Any type other than P2P, GROUP or CNF returns
        // null, which the database helpers skip.
        if (bean.getEntityGroupValue() == EntityGroupType.P2P.getValue()) {
            return new ConversationImpl_P2P(bean);
        }
        if (bean.getEntityGroupValue() == EntityGroupType.GROUP.getValue()
                || bean.getEntityGroupValue() == EntityGroupType.CNF.getValue()) {
            return new ConversationImpl_GRP(bean);
        }
        return null;
    }

    public ConversationBean getBean() {
        return mBean;
    }

    public void initExtraInfo() {
        extraInfoManager.init();
    }

    public boolean restoreExtraInfo(ConversationExt ext) {
        return extraInfoManager.restore(ext);
    }

    // ---------------- what subclasses decide ----------------

    protected abstract void subClassProcessMessageReceived(SDPMessageImpl message);

    /** True when the subclass has taken the message (it waits); the common sending then stops. */
    protected abstract boolean subClassProcessMessageSend(SDPMessageImpl message);

    protected abstract void initMessageParam(@NonNull SDPMessageImpl message);

    public abstract void onMessageReceived(ISDPMessage message);

    public abstract void onMessageRecalled(SDPMessageImpl message);

    // ---------------- IConversation ----------------

    @Override
    public String getChatterURI() {
        return mBean.getContactId();
    }

    @Override
    public MessageEntity getChatterEntity() {
        // The stored contact type wins unless it is PERSON or getType maps it to null. In those
        // cases the type derived from the uri is used, so a stored GROUP_MEMBER is returned as is.
        MessageEntity byUri = MessageEntity.getType(getChatterURI());
        MessageEntity byType = MessageEntity.getType(mBean.getContactType());
        return byType != null && byType != MessageEntity.PERSON ? byType : byUri;
    }

    @Override
    public int getEntityGroupTypeValue() {
        return mBean.getEntityGroupValue();
    }

    public void setEntityGroupId(String entityGroupId) {
        mBean.setEntityGroupId(entityGroupId);
    }

    @Override
    public long getLastMsgTime() {
        return mBean.getLastMsgTime();
    }

    @Override
    public Observable<ISDPMessage> getLatestMsg() {
        return Observable.defer(new Func0<Observable<ISDPMessage>>() {
            @Override
            public Observable<ISDPMessage> call() {
                // defer builds the stream per subscriber, so each one starts with the latest
                // message at subscribe time and then gets later changes.
                return latestMessageBean.asObservable().startWith(getLatestMessage());
            }
        });
    }

    @Override
    public int getUnreadMessageAmount() {
        return mBean.getUnreadCount();
    }

    @Override
    public Observable<Integer> getUnreadCountObservable() {
        return mBean.getUnreadCountObservable();
    }

    public void addConversationObserver(IConversationObserver observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void removeConversationObserver(IConversationObserver observer) {
        observers.remove(observer);
    }

    protected void notifyObservers(SDPMessageImpl message) {
        // Observers take a batch, so the single message is wrapped in a one-item list.
        List<ISDPMessage> list = Collections.<ISDPMessage>singletonList(message);
        for (IConversationObserver o : observers) {
            o.newMessageReceived(list);
        }
    }

    /**
     * Select which observer callback follows newMessageReceived; any kind other than send or
     * received means recalled.
     */
    private static final int NOTIFY_SEND = 0;
    private static final int NOTIFY_RECEIVED = 1;
    private static final int NOTIFY_RECALLED = 2;

    /** notifyObservers, then the callback of the given kind: only of a message shown in the conversation (not a typing
     *  notice), or of the PC's answer to an upload, which the chat tells as a toast. */
    private void notifyObservers(SDPMessageImpl message, int kind) {
        if (!message.isNeedShowInConversation() && !(message instanceof IControlMessage_UploadToServerResponse)) {
            return;
        }
        // Sent messages also go through newMessageReceived before onMessageSend.
        notifyObservers(message);
        for (IConversationObserver o : observers) {
            if (kind == NOTIFY_SEND) {
                o.onMessageSend(message);
            } else if (kind == NOTIFY_RECEIVED) {
                o.onMessageReceived(message);
            } else {
                o.onMessageRecalled(message);
            }
        }
    }

    private void triggerChangeList() {
        // Every change path in this class ends here, so the manager's list re-sorts after each
        // change.
        IMSDKInstanceHolder.INSTANCE.getConversationManager().triggerChangeList();
    }

    // ---------------- sending ----------------

    /** Time of a new message: the server's clock in seconds above, a sequence below. */
    protected static long newMessageTime() {
        // Server seconds go into the high 32 bits and the masked counter into the low 32. For
        // example, second 1000 and counter 5 give 1000·2^32 + 5 = 4294967296005, so times compare
        // first by second, then by creation order.
        long seconds = IMSGlobalVariable.getInstance().computeServertime();
        return (seconds << 32) | (SEQUENCE.incrementAndGet() & 0xffffffffL);
    }

    protected void initMessageParamCommon(@NonNull SDPMessageImpl message) {
        // Fields every sent message needs: this conversation's id, the current user as sender, a
        // fresh time, read because it is our own, and SENDING status.
        message.setConversationId(getConversationId());
        message.setSender(IMSDKGlobalVariable.getCurrentUri());
        message.setTime(newMessageTime());
        message.setRead(true);
        message.setStatus(MessageStatus.SEND_SENDING);
        message.checkSearchText();
    }

    protected IMessageSender selectSender(SDPMessageImpl message) {
        // Checked in this order, so a forward or transmit message keeps its own sender even in a
        // file-assistant conversation. Everything else uses the default sender.
        if (message instanceof AssociateMessageImpl) {
            return new MultiForwardMessageSender();
        }
        if (message instanceof BaseTransmitMessageImpl) {
            return new TransmitMessageSender();
        }
        if (getChatterEntity() == MessageEntity.FILE_ASSISTANT) {
            return new UploadToServerMessageSender();
        }
        return new DefaultMessageSender();
    }

    @Override
    public boolean sendMessage(ISDPMessage iMessage) {
        // Only SDPMessageImpl can be sent; any other ISDPMessage returns false with no side
        // effects.
        if (!(iMessage instanceof SDPMessageImpl)) {
            return false;
        }
        SDPMessageImpl message = (SDPMessageImpl) iMessage;
        // Fields are set and the message packed before the subclass hook, so a message the hook
        // holds back is already complete.
        initMessageParam(message);
        message.packMessage(); // the stored copy (also of one waiting for the conversation id) holds the file
        // A true hook result still reports success; the subclass then carries on with sending.
        if (subClassProcessMessageSend(message)) {
            return true;
        }
        if (message.isSaveDb()) {
            MessageDbOperator.saveOrUpdate(message);
        }
        // Only shown messages move the latest message, save the row and add the conversation to
        // the manager. A hidden control message sent here therefore neither creates nor reorders a
        // list entry.
        if (message.isNeedShowInConversation()) {
            updateLatestMessage(message);
            ConversationDbOperator.saveOrUpdateConversation(this);
            IMSDKInstanceHolder.INSTANCE.getConversationManager().addConversation(this);
            triggerChangeList();
        }
        notifyObservers(message, NOTIFY_SEND);
        // Observers hear of the message as sending before the sender starts; this conversation is
        // passed so the sender can report back.
        selectSender(message).sendMessage(message, this);
        return true;
    }

    /** A sent message changed state (sending, sent, failed). */
    public void onMessageSend(SDPMessageImpl message) {
        if (message.isSaveDb()) {
            MessageDbOperator.saveOrUpdate(message);
        }
        // On success, the stored last message id is refreshed if this message is the latest, its
        // picture key is saved and the row written. Other states only update the message row.
        if (message.getStatus() == MessageStatus.SEND_SUCCESS) {
            ISDPMessage current = latestMessageBean.get();
            if (current != null && current.equals(message)) {
                mBean.setLastMsgId(message.getLocalMsgID());
            }
            PictureKeyTableOperator.savePictureKey(message);
            ConversationDbOperator.saveOrUpdateConversation(this);
        }
        // When this message equals the latest one, the holder is re-set to this instance, which
        // carries the new status.
        ISDPMessage latest = latestMessageBean.get();
        if (latest != null && latest.equals(message)) {
            latestMessageBean.set(message);
        }
        notifyObservers(message, NOTIFY_SEND);
        triggerChangeList();
    }

    // ---------------- receiving ----------------

    protected void onMessageReceivedCommon(ISDPMessage iMessage) {
        if (!(iMessage instanceof SDPMessageImpl)) {
            return;
        }
        SDPMessageImpl message = (SDPMessageImpl) iMessage;
        // Incoming messages are bound to this conversation before any lookup or save.
        message.setConversationId(getConversationId());
        if (message.isSaveDb()) {
            // The stored copy, read before saving, marks a repeat. A repeat keeps its stored read
            // flag and does not raise the unread count again.
            SDPMessageImpl existing = MessageDbOperator.getMessageByLocalMsgId(getConversationId(), message.getLocalMsgID());
            // Own messages, such as those sent from another device, arrive as already read and
            // sent.
            if (message.isFromSelf()) {
                message.setRead(true);
                message.setStatus(MessageStatus.SEND_SUCCESS);
            } else if (existing != null) {
                message.setRead(existing.isRead());
            }
            // A message with both a replace id and a recall extra is a recall notice. If the
            // replaced message is stored, it is marked recalled and handed to onMessageRecalled.
            // The notice itself is then neither saved nor shown.
            if (!TextUtils.isEmpty(message.getReplaceId()) && !TextUtils.isEmpty(message.getExtraValue("recall"))) {
                SDPMessageImpl recalled = MessageDbOperator.getMessageByLocalMsgId(getConversationId(), message.getReplaceId());
                if (recalled != null) { // the listed message itself turns recalled (the chat matches it by id)
                    // The flag records who recalled: RECALL_SUCCESS when the notice is from me,
                    // RECALL_RECEIVED when it is from someone else.
                    recalled.setRecallFlag(message.isFromSelf() ? RecallFlag.RECALL_SUCCESS.getValue() : RecallFlag.RECALL_RECEIVED.getValue());
                    onMessageRecalled(recalled);
                    return;
                }
            }
            message.checkSearchText();
            MessageDbOperator.saveOrUpdate(message);
            PictureKeyTableOperator.savePictureKey(message);
            // A new unread shown message raises the count by 1; the same message delivered twice
            // raises it only once.
            if (existing == null && !message.isRead() && message.isNeedShowInConversation()) {
                mBean.addUnreadCount(1);
            }
        }
        subClassProcessMessageReceived(message);
        if (message.isNeedShowInConversation()) {
            ISDPMessage latest = latestMessageBean.get();
            // With <=, a message with an equal time replaces the latest. A late, older message
            // leaves the latest as it is, but the row is still saved.
            if (latest == null || latest.getTime() <= message.getTime()) {
                updateLatestMessage(message);
            }
            ConversationDbOperator.saveOrUpdateConversation(this);
            IMSDKInstanceHolder.INSTANCE.getConversationManager().addConversation(this);
        }
        notifyObservers(message, NOTIFY_RECEIVED);
        triggerChangeList();
    }

    protected void commonProcessOnMessageRecalled(SDPMessageImpl message) {
        MessageDbOperator.saveOrUpdate(message);
        ISDPMessage latest = latestMessageBean.get();
        // The latest message is replaced when it is this message or not newer than it, so the list
        // shows the recalled state. MessageDispatcher is told after the conversation observers.
        if (latest == null || latest.getTime() <= message.getTime()
                || latest.equals(message)) {
            updateLatestMessage(message);
        }
        ConversationDbOperator.saveOrUpdateConversation(this);
        notifyObservers(message, NOTIFY_RECALLED);
        MessageDispatcher.instance.onMessageRecalled(message);
        triggerChangeList();
    }

    // ---------------- reading ----------------

    public void updateLatestMessage(SDPMessageImpl message) {
        // A null message clears the holder but leaves the stored last time and id unchanged.
        latestMessageBean.set(message);
        if (message != null) {
            mBean.setLastMsgTime(message.getTime());
            mBean.setLastMsgId(message.getLocalMsgID());
        }
    }

    @Override
    public List<ISDPMessage> getMessagesBefore(ISDPMessage fromMessage, int count) {
        return getEarlierMessages(fromMessage, count);
    }

    protected List<ISDPMessage> getEarlierMessagesFromDb(ISDPMessage fromMessage, int count) {
        // A null start message passes time 0 to the query.
        return new ArrayList<>(MessageDbOperator.getMessagesBefore(getConversationId(),
                fromMessage == null ? 0 : fromMessage.getTime(), count));
    }

    @Override
    public Observable<List<ISDPMessage>> getLaterMessages(final long time, final int count) {
        // Runs the query on subscription, on the subscriber's thread unless subscribeOn says
        // otherwise, and emits one list then completes.
        return Observable.create(new Observable.OnSubscribe<List<ISDPMessage>>() {
            @Override
            public void call(Subscriber<? super List<ISDPMessage>> subscriber) {
                subscriber.onNext(new ArrayList<>(MessageDbOperator.getMessagesFrom(getConversationId(), time, count)));
                subscriber.onCompleted();
            }
        });
    }

    /** A page of the conversation's messages kept by the IM server, older than the offset'th newest. */
    @Override
    public Observable<QueryHistoryResult> getHistoryMessages(final long from, final int count) {
        return Observable.create(new Observable.OnSubscribe<QueryHistoryResult>() {
            @Override
            public void call(Subscriber<? super QueryHistoryResult> subscriber) {
                try {
                    // offset and limit page through the server's list. For example, from 40 with
                    // count 20 asks for items 40 to 59.
                    JSONObject answer = IMServerApi.get("/im/conversations/" + IMServerApi.enc(getConversationId())
                            + "/messages?offset=" + from + "&limit=" + count);
                    JSONArray items = answer.optJSONArray("items");
                    List<ISDPMessage> messages = new ArrayList<>();
                    for (int i = 0; items != null && i < items.length(); i++) {
                        SDPMessageImpl m = MessageDecoder.decode(items.optJSONObject(i));
                        if (m != null) {
                            m.setConversationId(getConversationId());
                            // Server history is treated as read, so it never adds to unread
                            // counts.
                            m.setRead(true);
                            messages.add(m);
                        }
                    }
                    int fetched = items == null ? 0 : items.length();
                    // The next offset advances by the raw item count, so undecodable items are
                    // skipped without being fetched again. The flag is true only when a full page
                    // came back. For example, asking for 20 and getting 12 gives offset from+12
                    // and false.
                    subscriber.onNext(new QueryHistoryResult(messages, from + fetched, fetched >= count));
                    subscriber.onCompleted();
                } catch (ResourceException e) {
                    // Only ResourceException reaches onError; other exceptions are not caught
                    // here.
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public List<ISDPMessage> searchHistory(String keyword, long start, int count, String startTime, String endTime) {
        return MessageDbOperator.search(getConversationId(), keyword, start, count, parseMillis(startTime),
                parseMillis(endTime));
    }

    /**
     * The value is trimmed and parsed as a plain number; null, empty or non-numeric text becomes
     * 0.
     */
    private static long parseMillis(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            // not a number: 0, as for none
            return 0;
        }
    }

    /** Marks all messages read, here and on the server; false when none was unread. */
    protected boolean markConversationRead() {
        // Checks both the bean and the table, so unread rows are found even when the bean's count
        // is 0.
        boolean hadUnread = mBean.getUnreadCount() > 0 || MessageDbOperator.countUnread(getConversationId()) > 0;
        if (!hadUnread) {
            return false;
        }
        MessageDbOperator.markAllRead(getConversationId());
        mBean.setUnreadCount(0);
        ConversationDbOperator.saveOrUpdateConversation(this);
        ISDPMessage latest = getLatestMessage();
        // The server is told through the latest message alone, and only when it has a server id
        // above 0. A local-only latest message skips the server.
        if (latest instanceof SDPMessageImpl && latest.getMsgId() > 0) {
            _IMManager.instance.getCoreOperator().markReadConvMessage((SDPMessageImpl) latest);
        }
        triggerChangeList();
        return true;
    }

    @Override
    public void setAllMessagesAsRead() {
        setAllMessagesRead();
    }

    /** Messages up to seqId were read on another device of mine. */
    public void syncReadMessage(long seqId) {
        // Rows up to seqId are marked read, then unread is recounted from the table rather than
        // decremented.
        MessageDbOperator.markReadUpTo(getConversationId(), seqId);
        mBean.setUnreadCount(MessageDbOperator.countUnread(getConversationId()));
        ConversationDbOperator.saveOrUpdateConversation(this);
        triggerChangeList();
    }

    // ---------------- deleting ----------------

    protected boolean commonProcessOnDeleteMessage(ISDPMessage message) {
        if (message == null) {
            return false;
        }
        boolean deleted = MessageDbOperator.delete(getConversationId(), message.getLocalMsgID());
        // Only when the deleted message was the latest is it replaced by the newest remaining row;
        // none left gives null.
        ISDPMessage latest = latestMessageBean.get();
        if (latest != null && latest.equals(message)) {
            updateLatestMessage(MessageDbOperator.getLatestMessage(getConversationId()));
        }
        // Unread is recounted from the table only when an unread message was deleted; deleting a
        // read one leaves the count.
        if (!message.isRead()) {
            mBean.setUnreadCount(MessageDbOperator.countUnread(getConversationId()));
        }
        ConversationDbOperator.saveOrUpdateConversation(this);
        for (IConversationObserver o : observers) {
            o.onMessageDeleted(message, getConversationId());
        }
        // Observers and the dispatcher are told whatever deleted holds; deleted is what is
        // returned.
        MessageDispatcher.instance.onMessageDeleted(message, getConversationId());
        triggerChangeList();
        return deleted;
    }

    protected boolean commonProcessOnDeleteAllMessages() {
        MessageDbOperator.deleteAll(getConversationId());
        // Clears the latest message but keeps the stored last time and id, so the row keeps its
        // place in the time order.
        latestMessageBean.set(null);
        mBean.setUnreadCount(0);
        ConversationDbOperator.saveOrUpdateConversation(this);
        triggerChangeList();
        return true;
    }

    /** Used when the conversation is removed: its messages, the extras that go with them, and its row. */
    public void deleteAllMessageAndExtraInfo() {
        // Messages go first through deleteAllMessages, then the extras, then the row by
        // getConversationId.
        deleteAllMessages();
        extraInfoManager.deleteOnConversationRemoved();
        ConversationDbOperator.deleteConversation(getConversationId());
    }

    // ---------------- extras ----------------

    @Override
    public <T extends IConversationExt> T getExtraInfo(Class<T> extClass) {
        return extraInfoManager.getExtraInfo(extClass);
    }

    @Override
    public <T extends IConversationExt> Observable<Pair<T, Boolean>> getExtObservable(Class<T> extClass) {
        return extraInfoManager.getExtObservable(extClass);
    }

    @Override
    public boolean saveOrUpdateExtraInfo(IConversationExt ext) {
        // Only a successful save refreshes the list, while deleteExtraInfo refreshes it either
        // way.
        boolean result = extraInfoManager.saveOrUpdate(ext);
        if (result) {
            triggerChangeList();
        }
        return result;
    }

    @Override
    public boolean deleteExtraInfo(IConversationExt ext) {
        boolean result = extraInfoManager.delete(ext);
        triggerChangeList();
        return result;
    }

    @Override
    public void saveDraft(String draft) {
        // The draft extra is cast to ConversationExt_Draft; if the manager gives none, the call
        // does nothing.
        ConversationExt_Draft ext = (ConversationExt_Draft) getExtraInfo(nd.sdp.android.im.sdk.im.conversation.IConversationExt_Draft.class);
        if (ext == null) {
            return;
        }
        // An empty draft deletes a stored valid draft instead of saving an empty string; a
        // non-empty draft is set and saved.
        if (TextUtils.isEmpty(draft)) {
            if (ext.isValid()) {
                deleteExtraInfo(ext);
            }
        } else {
            ext.setDraft(draft);
            saveOrUpdateExtraInfo(ext);
        }
    }

    // ---------------- order ----------------

    private static long upTime(IConversation conversation) {
        IConversationExt_Up up = conversation.getExtraInfo(IConversationExt_Up.class);
        // Gives the pin time, or 0 when unpinned or invalid, so unpinned conversations sort after
        // pinned ones.
        return up != null && up.isValid() ? up.getUpTime() : 0;
    }

    /** Pinned conversations first (latest pinned first), then by the time of the latest message. */
    @Override
    public int compareTo(@NonNull IConversation another) {
        long up1 = upTime(this);
        long up2 = upTime(another);
        if (up1 != up2) {
            // The larger pin time sorts first; pin times 500 and 300 give -1, placing this first.
            return up1 > up2 ? -1 : 1;
        }
        long t1 = getLastMsgTime();
        long t2 = another.getLastMsgTime();
        // Equal pin times, including both 0 when unpinned, fall back to the newer last message
        // time first; equal times give 0.
        return t1 == t2 ? 0 : (t1 > t2 ? -1 : 1);
    }

    @Override
    public boolean equals(Object o) {
        // Equality and hash follow the bean, so two wrappers of the same bean are equal, as
        // ConversationBean.equals decides.
        return o instanceof ConversationImpl && mBean.equals(((ConversationImpl) o).mBean);
    }

    @Override
    public int hashCode() {
        return mBean.hashCode();
    }
}
