/*
 * Holds the app's single in-memory map of conversations, keyed by conversation id, which is the
 * local id until a P2P conversation receives its server id. The map is an ObservableHashMap with a
 * DataSetObserver. When the map calls onChanged, the whole map is pushed into a BehaviorSubject,
 * which getConversations turns into lists. init fills the map from up to 200 stored conversations
 * with their extra info attached. Lookups try memory first, then the database, and cache what they
 * find through addConversation. Adding a P2P conversation with a personal user requests that
 * partner's read cursor.
 */
package nd.sdp.android.im.core.im.conversation;

import android.database.DataSetObserver;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.nd.sdp.core.aidl.PartnerInfo;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nd.sdp.android.im.core.IMSDKInstanceHolder;
import nd.sdp.android.im.core.im.conversation.conversationExt.ConversationExt;
import nd.sdp.android.im.core.im.conversation.interfaces.IConversationGetter;
import nd.sdp.android.im.core.utils.ArrayUtils;
import nd.sdp.android.im.core.utils.ObservableHashMap;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

import rx.Observable;
import rx.functions.Func1;
import rx.subjects.BehaviorSubject;

/**
 * 会话管理器
 */
public enum ConversationManager {
    INSTANCE;

    /**
     * Only onChanged republishes the map. onInvalidated does nothing.
     */
    private DataSetObserver listObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            triggerChangeList();
        }

        @Override
        public void onInvalidated() {
        }
    };

    @NonNull
    final ObservableHashMap<String, IConversation> conversations = new ObservableHashMap<>(listObserver);
    /**
     * A BehaviorSubject replays its latest value to each new subscriber. Before the first
     * triggerChangeList it has no value, so subscribers get nothing until then. It emits the live
     * map object.
     */
    BehaviorSubject<Map<String, IConversation>> conversationsSubject = BehaviorSubject.create();

    ConversationManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void init() {
        synchronized (conversations) {
            // Conversations sharing an id collapse to one entry, and the later one in the sorted
            // list wins. The old contents are replaced by clear followed by putAll, both under the
            // map's lock.
            List<IConversation> initialConversations = loadConversations(null, 200);
            Map<String, IConversation> conversationMap = new HashMap<>();
            for (IConversation conversation : initialConversations) {
                conversationMap.put(conversation.getConversationId(), conversation);
            }
            conversations.clear();
            conversations.putAll(conversationMap);
        }
    }

    /**
     * 获取当前会话列表
     *
     * @return 返回会话列表
     */
    public Observable<List<IConversation>> getConversations() {
        // Each emission copies the map's values into a new list. The list follows the map's
        // iteration order, not the order loadConversations sorted.
        return conversationsSubject.asObservable().map(new Func1<Map<String, IConversation>, List<IConversation>>() {
            @Override
            public List<IConversation> call(Map<String, IConversation> iConversationMap) {
                List<IConversation> result = new ArrayList<>();

                Collection<IConversation> conversations = iConversationMap.values();
                for (IConversation conversation : conversations) {
                    result.add(conversation);
                }

                return result;
            }
        });
    }

    /**
     * 根据 conversationId 获取会话
     *
     * @param conversationId 会话 Id
     * @return 返回寻找到的会话
     */
    public synchronized IConversation getConversation(String conversationId) {
        // A null or empty id returns null without touching the database.
        if (TextUtils.isEmpty(conversationId)) {
            return null;
        }
        IConversation result = conversations.get(conversationId);
        if (result == null) {
            result = ConversationDbOperator.getConversation(conversationId);
            // On a database miss the result is null, addConversation ignores it, and null is
            // returned.
            addConversation(result);
        }
        return result;
    }

    /**
     * 删除指定会话及其下的所有消息
     *
     * @param conversationId 指定会话Id
     */
    public boolean removeConversation(String conversationId) {
        if (TextUtils.isEmpty(conversationId)) {
            return false;
        }
        // Only conversations held in memory can be removed. One that exists only in the database
        // returns false.
        IConversation conversation = conversations.get(conversationId);
        if (conversation == null) {
            return false;
        }
        //把会话下的所有的消息都删除
        ConversationImpl impl=(ConversationImpl)conversation;
        // Messages and extra info are deleted before the map entry goes. The cast expects a
        // ConversationImpl.
        impl.deleteAllMessageAndExtraInfo();

        conversations.remove(conversationId);
        return true;
    }

    /**
     * 更新会话参数
     *
     * @param conversation 会话
     */
    public void updateConversationId(ConversationImpl conversation) {
        // Expects the bean to already hold the server id. For example, with local id L1 and server
        // id S1, the L1 entry is removed and the same object is put under S1.
        ConversationBean conversationBean = conversation.getBean();
        conversations.remove(conversationBean.getLocalConversationId());
        conversations.put(conversation.getConversationId(), conversation);
    }

    /**
     * 获取全部的最近会话
     *
     * @return List<IConversation>全部的最近会话
     */
    public synchronized List<IConversation> getAllRecentConversations() {
        List<IConversation> allRecentConversation;
        // Conversations whose last message time is zero or less are left out. Both branches return
        // a new list, never the map's values.
        if (!conversations.isEmpty()) {
            allRecentConversation = new ArrayList<>();
            for (IConversation chatSession : conversations.values()) {
                if (chatSession != null && chatSession.getLastMsgTime() > 0) {
                    allRecentConversation.add(chatSession);
                }
            }
        } else {
            allRecentConversation = new ArrayList<>();
        }

        return allRecentConversation;
    }

    @NonNull
    private List<IConversation> loadConversations(Enum specificEntityGroupTypeEnum, int count) {
        List<ConversationImpl> dbConversations =
                ConversationDbOperator.getAllConversation(specificEntityGroupTypeEnum, count);
        List<IConversation> result = new ArrayList<>();
        if (!ArrayUtils.isEmpty(dbConversations)) {
            List<ConversationImpl> conversationList = attachExtraInfo(dbConversations);
            if (!ArrayUtils.isEmpty(conversationList)) {
                // sort
                Collections.sort(conversationList);
                result.addAll(conversationList);
            }
        }
        return result;
    }

    /**
     * 将 extraInfo 加到会话上
     *
     * @param input 无 extraInfo 的会话
     * @return 拥有 extraInfo 的会话
     */
    private List<ConversationImpl> attachExtraInfo(List<ConversationImpl> input) {
        // 加上Extra信息
        if (!ArrayUtils.isEmpty(input)) {
            // Every conversation is passed every extra-info row through restoreExtraInfo, so n
            // conversations and m rows make n×m calls. The same list object is returned.
            List<ConversationExt> allExtrasInfo =
                    ConversationExtDBOperator.getAllConversationExtInfo();
            for (ConversationImpl conversation : input) {
                if (conversation != null) {
                    for (ConversationExt extraInfo : allExtrasInfo) {
                        conversation.restoreExtraInfo(extraInfo);
                    }
                }
            }
        }
        return input;
    }

    /**
     * 获取所有的群会话
     * @return 所有的群会话
     */
    public List<IConversation> getAllGroupConversations() {
        // Reads the database on each call and does not touch the in-memory map.
        return loadConversations(EntityGroupType.GROUP, 200);
    }

    /**
     * 创建会话
     */
    public synchronized IConversation createNewConversation(@Nullable String conversationId, @NonNull String entityId, @NonNull EntityGroupType entityGroupType, @Nullable MessageEntity entityType) {
        // Returns null for an empty entity id or a null group type.
        if(TextUtils.isEmpty(entityId) || entityGroupType == null){
            return  null;
        }
        // A null or empty conversationId makes getConversation return null, so in that case a new
        // conversation is always built.
        ConversationImpl conversation = (ConversationImpl)getConversation(conversationId);
        if (conversation == null) {
            ConversationBean bean = new ConversationBean(conversationId, entityId, entityGroupType);
            bean.setContactType(entityType != null?entityType.getValue():0);
            conversation = ConversationImpl.createInstance(bean);

            // Extra info is set up only when an id is given. A P2P conversation without one gets
            // it in onGetConversationIdSuccess.
            if (!TextUtils.isEmpty(conversationId)) {
                conversation.initExtraInfo();
            }
            //更新到数据库
            ConversationDbOperator.saveOrUpdateConversation(conversation);
            //加到内存中
            addConversation(conversation);
        }
        return conversation;
    }

    /**
     * 添加会话到会话列表中
     */
    public boolean addConversation(IConversation conversation) {
        // Returns false for null or for a conversation already contained, and true after
        // inserting. A P2P conversation with a personal user also triggers a read-cursor request
        // for a batch of one.
        if (conversation != null && !conversations.contains(conversation)) {
            conversations.put(conversation.getConversationId(), conversation);
            // 当创建单人会话时，获取好友的最后已读游标
            if ((EntityGroupType.P2P.getValue() == conversation.getEntityGroupTypeValue())&&
                    MessageEntity.isPersonalUser(conversation.getChatterURI())) {
                List<PartnerInfo> partnerList = new ArrayList<>();
                PartnerInfo partnerInfo = new PartnerInfo(conversation.getConversationId(), conversation.getChatterURI());
                partnerList.add(partnerInfo);
                _IMManager.instance.getCoreOperator().getPartnerReadCursorBatch(partnerList);
            }
            return true;
        }
        return false;
    }

    /**
     * 根据 uri 和 EntityGroupType 等寻找指定会话
     *
     * @param uri  会话对象 uri
     * @param type 会话对象 EntityGroupType
     * @return 返回找到的 Session,  找不到返回null
     */
    @SuppressWarnings("SuspiciousMethodCalls")
    public IConversation getConversationByUri(String uri, EntityGroupType type) {

        if (TextUtils.isEmpty(uri) || type == null) {
            return null;
        }

        IConversation result = null;

        if (!conversations.isEmpty()) {
            // Loops over a copy of the values, so changes to the map during the loop do not affect
            // it. The first match wins.
            List<IConversation> cloneConversations = new ArrayList<>();
            cloneConversations.addAll(conversations.values());
            for (IConversation conversation : cloneConversations) {
                if (conversation != null && uri.equals(conversation.getChatterURI())
                        && conversation.getEntityGroupTypeValue() == type.getValue()) {
                    result = conversation;
                    break;
                }
            }
        }

        if (result == null) {
            // The database result is cached. The getter fallback below is not cached here.
            result = ConversationDbOperator.getConversationByUri(uri, type.getValue());
            //缓存
            addConversation(result);
        }
        if(result == null){
            IConversation conversation = null;
            // 通过对应类型的获取器同步获取会话
            IConversationGetter getter = IMSDKInstanceHolder.INSTANCE.getConversationGetterFactory().get(type);
            if (getter != null){
                conversation= getter.getConversation(uri);
            }
            result = conversation;
        }
        return result;
    }

    /**
     * 删除本地数据库中的会话，不影响内存（需谨慎）
     */
    public boolean deleteConversationFromDb(String conversationId){
        // The in-memory map keeps its entry, so getConversation can still return this
        // conversation.
        return ConversationDbOperator.deleteConversation(conversationId);
    }

    /**
     * 通知会话变化
     */
    public void triggerChangeList() {
        // Pushes the live map, not a copy.
        conversationsSubject.onNext(conversations);
    }

    /**
     * 获取全部智能体会话
     */
    public List<IConversation> getAllAgentConversation() {
        return loadConversations(MessageEntity.APP_AGENT, 200);
    }

    /**
     * 清理会话
     */
    public void clear() {
        // Empties only the in-memory map. Database rows are kept.
        conversations.clear();
    }

    //重新获取所有好友对全体人会话的已读游标
    public void getPartnerReadCursorBatch() {
        //获取所有已读游标
        List<IConversation> allRecentConversation = getAllRecentConversations();
        if (!allRecentConversation.isEmpty()) {
            List<PartnerInfo> partnerList = new ArrayList<>();
            for (IConversation conversation : allRecentConversation) {
                if ((EntityGroupType.P2P.getValue() == conversation.getEntityGroupTypeValue())&&
                        MessageEntity.isPersonalUser(conversation.getChatterURI())) {
                    PartnerInfo partnerInfo = new PartnerInfo(conversation.getConversationId(),
                            conversation.getChatterURI());
                    partnerList.add(partnerInfo);
                }
            }
            if (!partnerList.isEmpty()) {
                _IMManager.instance.getCoreOperator().getPartnerReadCursorBatch(partnerList);
            }
        }
    }
}
