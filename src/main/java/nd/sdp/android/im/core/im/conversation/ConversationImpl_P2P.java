/*
 * Manages a one-to-one conversation that can start with only a local id and get its server
 * conversation id later. While the server id is empty, each sent message flagged to wait is held
 * in pendingMessages, marked as sending, and a server lookup for the contact is started.
 * notifyGetConversationIdResult then either marks the held messages as failed or moves the stored
 * rows from the local id to the server id, resends the held messages, rebuilds the extra-info
 * manager, broadcasts the new id and re-keys this conversation in ConversationManager. Read-cursor
 * updates are published on mReceiptSubject. Burning messages kept in the message burner's cache
 * are merged into the earlier-message and latest-message queries.
 */
package nd.sdp.android.im.core.im.conversation;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.sdp.core.aidl.IMOnlineInfo;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.IMSDKInstanceHolder;
import nd.sdp.android.im.core.im.conversation.conversationExt.ConversationExtManager;
import nd.sdp.android.im.core.im.conversation.conversationExt.ConversationExt_Receipt;
import nd.sdp.android.im.core.im.imUtils.IMSDKMessageUtils;
import nd.sdp.android.im.core.im.messageBurn.MessageBurner;
import nd.sdp.android.im.core.im.messageBurn.MessageBurnerFactory;
import nd.sdp.android.im.core.im.messageImpl.ControlMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.core.im.publishSubject.OnLineInfoPublishSubject;
import nd.sdp.android.im.core.im.publishSubject.QuerySelfLoginDetailSubject;
import nd.sdp.android.im.core.orm.frame.annotation.Transient;
import nd.sdp.android.im.core.orm.messageDb.MessageDbOperator;
import nd.sdp.android.im.core.orm.messageDb.PictureKeyTableOperator;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_Receipt;
import nd.sdp.android.im.sdk.im.conversation.IConversation_P2P;
import nd.sdp.android.im.sdk.im.conversation.IMessageBurner;
import nd.sdp.android.im.sdk.im.enumConst.ControlType;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.messageHeader.MessageHeader_SupportPlatform;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.subjects.PublishSubject;

public class ConversationImpl_P2P extends ConversationImpl implements IConversation_P2P {

    /**
     * Emits the receipt extra info each time notifyMessageBeRead accepts a new read cursor;
     * callers reach it through getReceiptObservable. A PublishSubject gives a subscriber only the
     * events that come after it subscribes.
     */
    protected PublishSubject<IConversationExt_Receipt> mReceiptSubject = PublishSubject.create();
    /**
     * Messages waiting for the server conversation id. Every change to the list synchronizes on
     * the list itself. sendPendingMessages and deleteAllMessages empty it, and deleteMessage
     * removes single entries. onGetConversationIdFail leaves its entries in place.
     */
    @Transient
    private final ArrayList<ISDPMessage> pendingMessages = new ArrayList<>();

    public ConversationImpl_P2P(ConversationBean bean) {
        super(bean);
        // The check runs after super(bean), so a null bean reaches the parent constructor first.
        // Any bean whose group value is not P2P is rejected.
        if (bean == null || bean.getEntityGroupValue() != EntityGroupType.P2P.getValue()) {
            throw new IllegalArgumentException("ConversationBean is null or EntityGroupType is not EntityGroupType.P2P");
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getConversationId() {
        // Falls back to the local id while the server id is empty. This is the key
        // ConversationManager holds until updateConversationId swaps it.
        return TextUtils.isEmpty(mBean.getConversationId()) ? mBean.getLocalConversationId() : mBean.getConversationId();
    }

    @Override
    public String getServerConversationId() {
        // Unlike getConversationId, this never falls back to the local id.
        return mBean.getConversationId();
    }

    @Override
    public Observable<IMOnlineInfo> getQueryOnlineStatusObservable() {
        // The online-status query for the contact is sent when a subscriber subscribes. The single
        // null item then switches the stream over to the shared online-info observable.
        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                ArrayList<String> uriList = new ArrayList<>();
                uriList.add(mBean.getContactId());
                _IMManager.instance.getCoreOperator().queryUserOnlineInfo(uriList);
                subscriber.onNext(null);
                subscriber.onCompleted();
            }
        }).flatMap(new Func1<Void, Observable<IMOnlineInfo>>() {
            @Override
            public Observable<IMOnlineInfo> call(Void aVoid) {
                return OnLineInfoPublishSubject.INSTANCE.getQueryObservable();
            }
        }).filter(new Func1<IMOnlineInfo, Boolean>() {
            @Override
            public Boolean call(IMOnlineInfo imOnlineInfo) {
                // Drops answers with a null uid and answers for any user other than this chatter.
                return imOnlineInfo.uid != null && imOnlineInfo.uid.equals(getChatterURI());
            }
        });
    }

    /**
     * Both a null id and an empty id count as failure.
     */
    public void notifyGetConversationIdResult(String conversationId) {
        if (TextUtils.isEmpty(conversationId)) {
            onGetConversationIdFail();
        } else {
            onGetConversationIdSuccess(conversationId);
        }
    }

    /**
     * Held messages are only marked SEND_FAIL and stay in the list, so a later successful id still
     * resends them.
     */
    protected void onGetConversationIdFail() {
        if (!pendingMessages.isEmpty()) {
            synchronized (pendingMessages) {
                for (ISDPMessage message : pendingMessages) {
                    IMSDKMessageUtils.setStatusAndNotify(
                            MessageStatus.SEND_FAIL,
                            (SDPMessageImpl) message, this);
                }
            }
        }
    }

    protected void onGetConversationIdSuccess(@NonNull String serverConversationId) {
        // The bean gets the server id first, so that getConversationId and the saved conversation
        // row already use it in the steps below.
        mBean.setConversationId(serverConversationId);
        String localConversationId = mBean.getLocalConversationId();
        String conversationId = mBean.getConversationId();
        // 更新一些必要的表字段
        MessageDbOperator.resetMessageConversationId(localConversationId, conversationId);
        // Stored messages, extra info and picture keys are moved from the local id to the server
        // id before any resend, so old and resent messages share one id.
        ConversationExtDBOperator.resetExtraInfoConversationId(localConversationId, conversationId);
        PictureKeyTableOperator.resetPictureKeyConversationId(localConversationId, conversationId);
        // 更新会话表
        ConversationDbOperator.saveOrUpdateConversation(this);
        sendPendingMessages(conversationId);
        // conversationId 变了，需要重新创建一个 extraInfoManager
        extraInfoManager = new ConversationExtManager(conversationId);
        initExtraInfo();
        // 更新最后一条消息的会话 ID
        ISDPMessage latestMessage = latestMessageBean.get();
        // The cached latest message was created under the local id and is updated here, outside
        // the message table.
        if (latestMessage != null) {
            ((SDPMessageImpl) latestMessage).setConversationId(conversationId);
        }
        //发广播告诉界面层 conversationId 有了。
        Intent intent = new Intent("ACTION_GET_CONVERSATION_ID");
        intent.putExtra("RESULT_CONVERSATION_ID", conversationId);
        intent.putExtra("RESULT_CONTACT_ID", mBean.getContactId());
        IMSDKGlobalVariable.getContext().sendBroadcast(intent);
        // Done last, after this object holds the new id. The manager removes the local-id key and
        // adds the server-id key.
        IMSDKInstanceHolder.INSTANCE.getConversationManager().updateConversationId(this);
    }

    /**
     * Each held message gets the given id and then goes through sendMessage. The list is cleared
     * only after the whole loop has run.
     */
    public void sendPendingMessages(String conversationId) {
        // 将缓存中的消息再发出去
        if (!pendingMessages.isEmpty()) {
            synchronized (pendingMessages) {
                for (ISDPMessage message : pendingMessages) {
                    // 更新消息的 conversation Id
                    ((SDPMessageImpl) message).setConversationId(conversationId);
                    // 发送消息到服务器
                    sendMessage(message);
                }
                pendingMessages.clear();
            }
        }
    }

    @Override
    protected void subClassProcessMessageReceived(SDPMessageImpl message) {
        // nop
    }

    /**
     * Returns true when the message is held for later instead of being sent now. A message that is
     * not flagged isNeedCacheOnEmptyConversationId goes on even when the id is empty. Each held
     * message starts another server lookup.
     */
    @Override
    protected boolean subClassProcessMessageSend(SDPMessageImpl message) {
        // 当会话id为空，并且需要缓存会话id时,会话创建失败
        boolean createFailed = false;
        if (TextUtils.isEmpty(mBean.getConversationId()) &&
                message.isNeedCacheOnEmptyConversationId()) {
            // 向服务器获取会话id 等待回调
            ConversationRequester.getConversationByEntityFromServer(
                    getChatterURI(), MessageEntity.PERSON);
            // 保存消息到cache中
            synchronized (pendingMessages) {
                // Sending the same message again before the id arrives does not add a second copy.
                if (!pendingMessages.contains(message)) {
                    pendingMessages.add(message);
                }
            }
            // 将消息状态设置为"发送中",更新消息表
            IMSDKMessageUtils.setStatusAndNotify(MessageStatus.SEND_SENDING, message, this);

            // The latest message always becomes this message, but the conversation row is saved
            // only for messages shown in the conversation.
            updateLatestMessage(message);
            if (message.isNeedShowInConversation()) {
                ConversationDbOperator.saveOrUpdateConversation(this);
            }
            createFailed = true;
        }
        return createFailed;
    }

    @Override
    public void onMessageRecalled(SDPMessageImpl message) {
        commonProcessOnMessageRecalled(message);
    }

    /**
     * A null message returns false. Otherwise the message leaves the pending list so it is not
     * resent, and a burn message also leaves the burner cache, keyed by its local id. The result
     * comes from the common delete.
     */
    @Override
    public boolean deleteMessage(ISDPMessage message) {
        boolean result = false;
        if (message != null) {
            if (!pendingMessages.isEmpty()) {
                synchronized (pendingMessages) {
                    pendingMessages.remove(message);
                }
            }
            if (message.isBurn()) {
                MessageBurner messageBurner =
                        (MessageBurner) MessageBurnerFactory.INSTANCE.getMessageBurner(this);
                // 从缓存中删除
                messageBurner.remove(message.getLocalMsgID());
            }
            result = commonProcessOnDeleteMessage(message);
        }
        return result;
    }

    @Override
    public boolean deleteAllMessages() {
        // The pending list is cleared whatever the result. The burner cache is cleared only when
        // the common delete succeeds.
        boolean result = commonProcessOnDeleteAllMessages();
        synchronized (pendingMessages) {
            pendingMessages.clear();
        }
        if (result) {
            MessageBurner messageBurner =
                    (MessageBurner) MessageBurnerFactory.INSTANCE.getMessageBurner(this);
            messageBurner.clear();// 从缓存中删除
        }
        return result;
    }

    @Override
    public IMessageBurner getMessageBurner() {
        return MessageBurnerFactory.INSTANCE.getMessageBurner(this);
    }

    /**
     * A mid of zero or less is ignored. The read time is set, saved and published only when the
     * receipt extra info exists and setMsgId returns true.
     */
    public void notifyMessageBeRead(long mid, long time) {
        if (mid > 0) {
            // 更新消息阅读游标
            ConversationExt_Receipt extraInfo = (ConversationExt_Receipt) getExtraInfo(IConversationExt_Receipt.class);
            if (extraInfo != null) {
                if (extraInfo.setMsgId(mid)) {
                    extraInfo.setReadTime(time);
                    saveOrUpdateExtraInfo(extraInfo);
                    mReceiptSubject.onNext(extraInfo);
                }
            }
        }
    }

    @Override
    public boolean setAllMessagesRead() {
        return markConversationRead();
    }

    @Override
    public Observable<IConversationExt_Receipt> getReceiptObservable() {
        return mReceiptSubject.asObservable();
    }

    @Override
    protected void initMessageParam(@NonNull SDPMessageImpl message) {
        super.initMessageParamCommon(message);
        // 需要存储的消息设置 QoS 标志
        if (message.isSaveDb()) {
            // Only messages stored in the database get this QoS flag. Other messages keep what
            // initMessageParamCommon set.
            message.setQosFlag(4);
        }
    }

    @Override
    public void onMessageReceived(ISDPMessage message) {
        super.onMessageReceivedCommon(message);
    }

    @Override
    public void onMessageSend(SDPMessageImpl message) {
        //登出指令需要单独处理
        if (message instanceof ControlMessageImpl && ((ControlMessageImpl) message).getControlType() == ControlType.FORCE_OFF_LINE) {
            MessageHeader_SupportPlatform header = message.getHeader(MessageHeader_SupportPlatform.class);
            if (message.getStatus() == MessageStatus.SEND_SUCCESS) {
                //发送成功对应的平台，如果查看登录信息，则把登录信息删除
                QuerySelfLoginDetailSubject.INSTANCE.removeLoginInfo(header.getSupportPlatform());
            } else if (message.getStatus() == MessageStatus.SEND_FAIL) {
                //删除所有的登录信息
                QuerySelfLoginDetailSubject.INSTANCE.removeLoginInfo(null);
            }
        } else {
            super.onMessageSend(message);
        }
    }

    @Override
    public String getEntityGroupId() {
        return mBean.getEntityGroupId();
    }

    /**
     * Burning messages live in the burner's cache, not the page from getEarlierMessagesFromDb, so they
     * are merged in. With no burning messages that page is returned untouched and held messages
     * keep their status. With a current message, only burning messages older than it and not
     * already listed are added.
     */
    @Override
    public List<ISDPMessage> getEarlierMessages(final ISDPMessage currentMessage, int pageSize) {
        List<ISDPMessage> earlierMessages = super.getEarlierMessagesFromDb(currentMessage, pageSize);
        List<ISDPMessage> burningMessages =
                ((MessageBurner) MessageBurnerFactory.INSTANCE.getMessageBurner(this)).getBurningMessage();
        if (!burningMessages.isEmpty()) {
            if (currentMessage == null) {
                earlierMessages.addAll(burningMessages);
            } else {
                for (ISDPMessage message : burningMessages) {
                    if (message.getTime() < currentMessage.getTime() && !earlierMessages.contains(message)) {
                        earlierMessages.add(message);
                    }
                }
            }
            if (!pendingMessages.isEmpty()) {
                for (ISDPMessage message : earlierMessages) {
                    if (pendingMessages.contains(message)) {
                        message.setStatus(MessageStatus.SEND_SENDING);
                    }
                }
            }
            // Example: 20 database messages plus 3 older burning messages with pageSize 20 gives
            // 23 entries. Sorting by the messages' natural order and keeping the last 20 drops the
            // first 3, and the reverse then flips the order of what is returned. subList returns a
            // view of the sorted list, not a copy.
            Collections.sort(earlierMessages);
            if (earlierMessages.size() > pageSize) {
                earlierMessages =
                        earlierMessages.subList(earlierMessages.size() - pageSize, earlierMessages.size());
            }
            Collections.reverse(earlierMessages);
        }
        return earlierMessages;
    }

    @Override
    public ISDPMessage getLatestMessage() {
        ISDPMessage lastMessage;
        // Only a cache miss reads the database. The newest stored message is compared with every
        // burning message, and a strictly later time wins, with no stored message counting as time
        // 0. For example, a stored message at 100 and a burning one at 150 give the burning one,
        // while a tie at 100 keeps the stored one. The result, even null, goes to
        // updateLatestMessage.
        if (latestMessageBean.get() == null) {
            lastMessage = MessageDbOperator.getLatestMessage(getConversationId());
            List<ISDPMessage> burningMessages =
                    ((MessageBurner) MessageBurnerFactory.INSTANCE.getMessageBurner(this)).getBurningMessage();
            for (ISDPMessage message : burningMessages) {
                if (message.getTime() > (lastMessage == null ? 0 : lastMessage.getTime())) {
                    lastMessage = message;
                }
            }
            if (!pendingMessages.isEmpty() && lastMessage != null && pendingMessages.contains(lastMessage)) {
                // 根据缓存的消息是否在消息发送队列中设置正确的消息发送状态
                lastMessage.setStatus(MessageStatus.SEND_SENDING);
            }
            updateLatestMessage((SDPMessageImpl) lastMessage);
        } else {
            lastMessage = latestMessageBean.get();
        }
        return lastMessage;
    }

}
