/*
 * Routes each received message to where it belongs and reports changes in message status.
 * onMessageReceived drops filtered messages and turns a force-offline control message into a
 * dispatcher event. It runs system messages through the business and system-message processors. It
 * then finds or creates the conversation with findConversation and hands the message to that
 * conversation and to the global MessageDispatcher. Messages whose conversation cannot be resolved
 * are parked in the unknown-message pool while the contact is requested. setStatusAndNotify and
 * translateHistoryMsg are small helpers for sent messages and history results.
 */
package nd.sdp.android.im.core.im.imUtils;

import android.text.TextUtils;
import com.nd.sdp.imapp.fix.Hack;

import org.json.JSONObject;

import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.IMSDKInstanceHolder;
import nd.sdp.android.im.core.im.MessageDispatcher;
import nd.sdp.android.im.core.im.imCore.codec.IMSGlobalVariable;
import nd.sdp.android.im.core.im.bean.HistoryMsg;
import nd.sdp.android.im.core.im.conversation.ConversationImpl;
import nd.sdp.android.im.core.im.conversation.ConversationImpl_P2P;
import nd.sdp.android.im.core.im.conversation.ConversationManager;
import nd.sdp.android.im.core.im.imCore.businessProcessor.BusinessProcessorFactory;
import nd.sdp.android.im.core.im.messageCodec.MessageDecoder;
import nd.sdp.android.im.core.im.messageImpl.ControlMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;
import nd.sdp.android.im.core.im.messagePool.UnknownContactProcessor;
import nd.sdp.android.im.core.im.sysMsg.ISysMsgProcessor;
import nd.sdp.android.im.core.im.sysMsg.SysMsgProcessorFactory;
import nd.sdp.android.im.core.policy.messageFilter.MessageFilter;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.ControlType;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;
import nd.sdp.android.im.sdk.im.loginDetail.Platform;
import nd.sdp.android.im.sdk.im.message.messageHeader.MessageHeader_SupportPlatform;

/**
 * Where a received message goes: filters, system notifications, control messages, then its conversation.
 */
public final class IMSDKMessageUtils {
    private IMSDKMessageUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Sets the status first so that both the conversation and the global dispatcher see the new
     * status. A null conversation still notifies the dispatcher, and a null message does nothing.
     */
    public static void setStatusAndNotify(MessageStatus status, SDPMessageImpl message, ConversationImpl conversation) {
        if (message == null) {
            return;
        }
        message.setStatus(status);
        if (conversation != null) {
            conversation.onMessageSend(message);
        }
        MessageDispatcher.instance.onMessageSend(message);
    }

    public static void onMessageReceived(SDPMessageImpl message) {
        // A message rejected by MessageFilter is dropped before any processing, so filtered
        // control or system messages have no effect at all.
        if (message == null || !MessageFilter.instance.isPass(message)) {
            return;
        }
        if (message instanceof ControlMessageImpl
                && ((ControlMessageImpl) message).getControlType() == ControlType.FORCE_OFF_LINE) {
            // The kick applies only when its platform header is absent, empty or names Android
            // (case ignored), and when the high 32 bits of its time are not before the login time.
            // Every force-offline message returns here and never reaches a conversation.
            MessageHeader_SupportPlatform header = message.getHeader(MessageHeader_SupportPlatform.class);
            String platform = header == null ? null : header.getSupportPlatform();
            // a kick kept in the inbox from before this session's sign-in was meant for an earlier session
            if ((TextUtils.isEmpty(platform) || Platform.ANDROID.getDesc().equalsIgnoreCase(platform))
                    && (message.getTime() >>> 32) >= IMSGlobalVariable.getInstance().getLoginTime()) {
                MessageDispatcher.instance.onForceOffline();
            }
            return;
        }
        if (message instanceof SystemMessageImpl) {
            SystemMessageImpl systemMessage = (SystemMessageImpl) message;
            JSONObject content = systemMessage.getMessageObject();
            // System messages go to the business processors by command first, then to the
            // system-message processor. That processor handles its own business and the core's
            // business before deciding whether the message is stored.
            BusinessProcessorFactory.instance.process(systemMessage.getCommand(), content);
            ISysMsgProcessor processor = SysMsgProcessorFactory.getInstance()
                    .generateProcessor(IMSDKGlobalVariable.getContext(), systemMessage);
            processor.procSelfBusiness();
            processor.procImCoreBusiness();
            // A system message that needs no storing, or has no conversation id, is only
            // dispatched and never reaches a conversation. One that needs storing falls through to
            // the ordinary path below.
            if (!processor.needStore() || TextUtils.isEmpty(message.getConversationId())) {
                MessageDispatcher.instance.onMessageReceived(message);
                return;
            }
        }
        ConversationImpl conversation = findConversation(message);
        // The conversation is null when the id is empty or when no conversation could be made for
        // the entity group type. The message then waits in the unknown-message pool under its
        // conversation id, and the P2P entity group of that id is requested.
        if (conversation == null) {
            IMSDKInstanceHolder.INSTANCE.getUnknownMessagePool().addMessage(message.getConversationId(), message);
            UnknownContactProcessor.INSTANCE.doRequestP2PEntityGroup(message.getConversationId());
            return;
        }
        conversation.onMessageReceived(message);
        MessageDispatcher.instance.onMessageReceived(message);
    }

    /** The conversation of a received message, made from what the server says of it when not known yet. */
    static ConversationImpl findConversation(SDPMessageImpl message) {
        // An empty conversation id gives null, which sends the message to the unknown-message
        // pool.
        String convId = message.getConversationId();
        if (TextUtils.isEmpty(convId)) {
            return null;
        }
        ConversationManager manager = IMSDKInstanceHolder.INSTANCE.getConversationManager();
        IConversation conversation = manager.getConversation(convId);
        if (conversation == null) {
            // A known conversation is returned as it is. Otherwise only the P2P, GROUP and CNF
            // types are resolved here, and any other type leaves the result null.
            int type = message.getEntityGroupType();
            if (type == EntityGroupType.P2P.getValue()) {
                String me = IMSDKGlobalVariable.getCurrentUri();
                // The chatter is the last non-empty member that differs from the current user. If
                // every member is empty or is the current user, the chatter stays the current
                // user. Example: members [me, alice] give alice.
                String chatter = me;
                for (String member : message.getMembers()) {
                    if (!TextUtils.isEmpty(member) && !member.equals(me)) {
                        chatter = member;
                    }
                }
                IConversation local = manager.getConversationByUri(chatter, EntityGroupType.P2P);
                // A local P2P conversation with the same chatter and no server id yet adopts this
                // id, and one that already has this id is reused. Otherwise a new conversation is
                // made with this id, and a local conversation holding a different id is left
                // untouched.
                if (local instanceof ConversationImpl_P2P
                        && TextUtils.isEmpty(((ConversationImpl_P2P) local).getServerConversationId())) {
                    ((ConversationImpl_P2P) local).notifyGetConversationIdResult(convId);
                    conversation = local;
                } else if (local != null && convId.equals(local.getConversationId())) {
                    conversation = local;
                } else {
                    conversation = manager.createNewConversation(convId, chatter, EntityGroupType.P2P,
                            MessageEntity.getType(chatter));
                }
            } else if (type == EntityGroupType.GROUP.getValue() || type == EntityGroupType.CNF.getValue()) {
                // Group and conference conversations use the entity group id as their chatter and
                // take messages from group members.
                conversation = manager.createNewConversation(convId, message.getEntityGroupId(),
                        EntityGroupType.getType(type), MessageEntity.GROUP_MEMBER);
            }
        }
        // A conversation that is not a ConversationImpl is treated as not found.
        return conversation instanceof ConversationImpl ? (ConversationImpl) conversation : null;
    }

    /** A message from the history or search service. */
    public static SDPMessageImpl translateHistoryMsg(HistoryMsg historyMsg, String conversationId, int entityGroupValue) {
        if (historyMsg == null) {
            return null;
        }
        // The history entry goes through the same JSON decoding as other messages. The result is
        // bound to the given conversation id and marked read; a failed decode stays null.
        SDPMessageImpl message = MessageDecoder.decode(historyMsg.toJson());
        if (message != null) {
            message.setConversationId(conversationId);
            message.setRead(true);
        }
        return message;
    }
}
