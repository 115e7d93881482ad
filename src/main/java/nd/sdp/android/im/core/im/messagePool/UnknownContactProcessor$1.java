package nd.sdp.android.im.core.im.messagePool;

import com.nd.sdp.core.aidl.PartnerInfo;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.IMSDKInstanceHolder;
import nd.sdp.android.im.core.im.conversation.ConversationDbOperator;
import nd.sdp.android.im.core.im.conversation.ConversationImpl;
import nd.sdp.android.im.core.im.conversation.ConversationImpl_P2P;
import nd.sdp.android.im.core.p2PEntityGroup.P2PEntityGroup;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

import rx.Observable;
import rx.Subscriber;

/**
 * 获取会话的实体群信息，补全本地缺失的会话。
 */
class UnknownContactProcessor$1 implements Observable.OnSubscribe<Object> {
    final UnknownContactProcessor processor;
    final String conversationId;

    UnknownContactProcessor$1(UnknownContactProcessor processor, String conversationId) {
        this.processor = processor;
        this.conversationId = conversationId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super Object> subscriber) {
        try {
            // The id stays marked for the whole run; the finally block unmarks it and completes
            // the subscriber on every path, including the early return.
            processor.markRunning(conversationId);

            P2PEntityGroup entityGroup = UnknownContactProcessor.getEntityGroupInfo(conversationId);

            if (null == entityGroup) {
                Logger.e("chatLogUnknownContactProcessor",
                        "getP2PConversation：get entity group fail by conversation id:"
                                + conversationId);
                return;
            }
            String user = entityGroup.getMember();
            boolean isAgent = UnknownContactProcessor.isAgentUser(user);
            ConversationImpl conversation = null;
            MessageEntity messageEntity;
            // Agent users skip the lookup by uri, so a new conversation is always created for them
            // with the entity type derived from the member.
            if (isAgent) {
                messageEntity = MessageEntity.getType(user);
            }
            else {
                conversation = (ConversationImpl) IMSDKInstanceHolder.INSTANCE.getConversationManager()
                                    .getConversationByUri(user, EntityGroupType.P2P);
                // An existing P2P conversation for this user is told the conversation id.
                if (conversation != null && conversation instanceof ConversationImpl_P2P) {
                    ((ConversationImpl_P2P)conversation).notifyGetConversationIdResult(conversationId);
                }
                messageEntity = MessageEntity.PERSON;
            }

            // Only created if no existing conversation was found for the user.
            if (null == conversation) {
                conversation = (ConversationImpl) IMSDKInstanceHolder.INSTANCE.getConversationManager()
                                    .createNewConversation(conversationId, user, EntityGroupType.P2P, messageEntity);
            }

            if (conversation != null) {
                conversation.setEntityGroupId(entityGroup.getGid()+"");
                // 把缺失的conversation补上。
                ConversationDbOperator.saveOrUpdateConversation(conversation);
                IMSDKInstanceHolder.INSTANCE.getUnknownMessagePool().processMessage(conversationId);

                // The read cursor is requested only for ordinary person contacts, not agent users.
                if (!isAgent) {
                    List<PartnerInfo> list = new ArrayList<>();
                    list.add(new PartnerInfo(conversationId, user));
                    _IMManager.instance.getCoreOperator().getPartnerReadCursorBatch(list);
                }
            }
        }
        catch (ResourceException e) {
            e.printStackTrace();
            Logger.e("chatLogUnknownContactProcessor",
                    "doRequestP2PEntityGroup error:" + e.getMessage()
                            + ",conversation id:" + conversationId);
        }
        finally {
            processor.unmarkRunning(conversationId);
            subscriber.onCompleted();
        }
    }
}
