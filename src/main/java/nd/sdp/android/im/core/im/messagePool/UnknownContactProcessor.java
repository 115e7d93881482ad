/*
 * Fills in missing data for conversations that exist locally without contact data.
 * doRequestP2PEntityGroup and doRequestPspInfo drop empty ids and ids already pending, then run a
 * request object on the Rx io scheduler. Each request marks its id in the shared pendingRequests
 * list while it works and unmarks it afterwards. The entity-group path fetches the group, rejects
 * agent users that cannot be looked up, and finds or creates the P2P conversation. It then saves
 * that conversation, replays pooled unknown messages and, for non-agents, fetches the partner read
 * cursor.
 */
package nd.sdp.android.im.core.im.messagePool;

import android.text.TextUtils;

import com.nd.sdp.core.aidl.PartnerInfo;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.contact.psp.OfficialAccountWrapper;
import nd.sdp.android.im.core.IMSDKInstanceHolder;
import nd.sdp.android.im.core.agent.AgentUserManager;
import nd.sdp.android.im.core.im.conversation.ConversationDbOperator;
import nd.sdp.android.im.core.im.conversation.ConversationImpl;
import nd.sdp.android.im.core.im.conversation.ConversationImpl_P2P;
import nd.sdp.android.im.core.p2PEntityGroup.P2PEntityGroup;
import nd.sdp.android.im.core.p2PEntityGroup.P2PEntityGroupCom;
import nd.sdp.android.im.core.utils.LogUtils;
import nd.sdp.android.im.core.utils.StringUtils;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * 处理会话中未知的联系人的消息。
 *
 * 用于处理本地有会话但是没有联系人的情况，会自动获取实体群结构并写入数据库，同时获取联系人数据并写入数据库。
 */
public enum UnknownContactProcessor {
    INSTANCE;

    /**
     * Conversation ids with a request in flight; every access synchronizes on this list.
     */
    private List<String> pendingRequests = new ArrayList<>();

    UnknownContactProcessor() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Empty ids are ignored, and an id that is already running returns early. The work runs
     * asynchronously through P2PEntityGroupRequest.
     */
    public void doRequestP2PEntityGroup(final String conversationId) {
        if (TextUtils.isEmpty(conversationId)) {
            return;
        }

        if (isRunning(conversationId)) {
            LogUtils.d("chatLogUnknownContactProcessor",
                    "getP2PConversationOnReceived:request is running:" + conversationId);
            return;
        }


        // Subscribes with no callbacks; the blocking work in call runs on an io thread, not the
        // caller's.
        Observable.create(new P2PEntityGroupRequest(this, conversationId)).subscribeOn(Schedulers.io()).subscribe();
    }

    /**
     * Returns null when there is no group, when the member is empty, or when the member is an
     * agent user that AgentUserManager cannot resolve. ResourceException propagates to the caller.
     */
    public static P2PEntityGroup getEntityGroupInfo(String conversationId) throws ResourceException
    {
        P2PEntityGroup entityGroup = P2PEntityGroupCom.getP2PEntityGroupByConversation(conversationId);
        if (entityGroup != null && !TextUtils.isEmpty(entityGroup.getMember())) {
            String user = entityGroup.getMember();
            // 对于agentuser，如果获取不到该用户，就不返回实体群
            if (isAgentUser(user)) {
                if (AgentUserManager.getAgentUserSync(user) == null) {
                    return null;
                }
            }
            return entityGroup;
        }
        Logger.e("chatLogUnknownContactProcessor", "getP2PConversation：get entity group fail by conversation id:" + conversationId);
        return null;
    }

    /**
     * Same guard as doRequestP2PEntityGroup; the work runs through PspInfoRequest.
     */
    public void doRequestPspInfo(final String conversationId) {
        if (TextUtils.isEmpty(conversationId)) {
            return;
        }

        if (isRunning(conversationId)) {
            return;
        }

        Observable.create(new PspInfoRequest(this, conversationId)).subscribeOn(Schedulers.io()).subscribe();
    }

    /**
     * 请求已经开始
     */
    final void markRunning(String conversationId) {
        synchronized (pendingRequests) {
            pendingRequests.add(conversationId);
        }
    }

    /**
     * 请求已经结束
     */
    final void unmarkRunning(String conversationId) {
        synchronized (pendingRequests) {
            // List.remove(Object) drops one occurrence of the id.
            pendingRequests.remove(conversationId);
        }
    }

    /**
     * 返回该conversationId的请求是否还在进行中。
     */
    private boolean isRunning(String conversationId) {
        synchronized (pendingRequests) {
            return pendingRequests.contains(conversationId);
        }
    }

    /**
     * Forgets every in-flight mark; requests already running still unmark their id when they
     * finish.
     */
    public void clear() {
        synchronized (pendingRequests) {
            pendingRequests.clear();
        }
    }

    /**
     * Inclusive range test on the parsed uid; for example, 12345 lies below the lower bound and
     * gives false.
     */
    public static boolean isAgentUser(String user) {
        long uid = StringUtils.getLong(user);
        // 代理用户的uid位于固定区间内
        return uid >= 0X0001_0000_0000_0000L && uid <= 0x000F_0000_0000_0000L;
    }

    /**
     * 获取会话的实体群信息，补全本地缺失的会话。
     */
    static class P2PEntityGroupRequest implements Observable.OnSubscribe<Object> {
        final UnknownContactProcessor processor;
        final String conversationId;

        P2PEntityGroupRequest(UnknownContactProcessor processor, String conversationId) {
            this.processor = processor;
            this.conversationId = conversationId;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void call(Subscriber<? super Object> subscriber) {
            try {
                // Marked inside call, so the finally block unmarks the id on the null-group early
                // return and after a ResourceException.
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
                // An agent user derives its entity type from the uid and skips the lookup, so a
                // new conversation is always created. Otherwise an existing P2P conversation is
                // reused and told the resolved conversation id.
                if (isAgent) {
                    messageEntity = MessageEntity.getType(user);
                }
                else {
                    conversation = (ConversationImpl) IMSDKInstanceHolder.INSTANCE.getConversationManager()
                                        .getConversationByUri(user, EntityGroupType.P2P);
                    if (conversation != null && conversation instanceof ConversationImpl_P2P) {
                        ((ConversationImpl_P2P)conversation).notifyGetConversationIdResult(conversationId);
                    }
                    messageEntity = MessageEntity.PERSON;
                }

                if (null == conversation) {
                    conversation = (ConversationImpl) IMSDKInstanceHolder.INSTANCE.getConversationManager()
                                        .createNewConversation(conversationId, user, EntityGroupType.P2P, messageEntity);
                }

                // createNewConversation may return null, in which case nothing is saved or
                // replayed.
                if (conversation != null) {
                    conversation.setEntityGroupId(entityGroup.getGid()+"");
                    // 把缺失的conversation补上。
                    ConversationDbOperator.saveOrUpdateConversation(conversation);
                    IMSDKInstanceHolder.INSTANCE.getUnknownMessagePool().processMessage(conversationId);

                    // Read cursors are requested only for ordinary users, never for agent users.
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
                // Unmarking comes before onCompleted, so a new request for the same id can start
                // once completion is signalled.
                processor.unmarkRunning(conversationId);
                subscriber.onCompleted();
            }
        }
    }

    /**
     * 从网络补全缺失的服务号信息。
     */
    static class PspInfoRequest implements Observable.OnSubscribe<Object> {
        final UnknownContactProcessor processor;
        final String conversationId;

        PspInfoRequest(UnknownContactProcessor processor, String conversationId) {
            this.processor = processor;
            this.conversationId = conversationId;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void call(Subscriber<? super Object> subscriber) {
            processor.markRunning(conversationId);

            // The conversation id is parsed to a long and passed to
            // OfficialAccountWrapper.updateMissingEntFromNet.
            OfficialAccountWrapper.updateMissingEntFromNet(StringUtils.getLong(conversationId));

            processor.unmarkRunning(conversationId);

            subscriber.onCompleted();
        }
    }
}
