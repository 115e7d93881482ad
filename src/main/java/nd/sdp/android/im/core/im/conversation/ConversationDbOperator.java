/*
 * Static access to the conversation table of the current user's contact database through a
 * ContactDbUtil for the global context. Lookups turn stored beans into ConversationImpl subclasses
 * via ConversationImpl.createInstance. The single-row lookups also load extras with initExtraInfo;
 * the list lookup does not. A DbException is logged and turned into false, null or an empty list.
 */
package nd.sdp.android.im.core.im.conversation;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.contact.tool.ContactDbUtil;
import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.orm.frame.exception.DbException;
import nd.sdp.android.im.core.orm.messageDb.MessageDbOperator;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

/** The stored conversations of the current user (table conversation, ConversationBean). */
public final class ConversationDbOperator {
    private ConversationDbOperator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Looked up on every call instead of cached, so each operation uses whatever database
     * createDbUtil returns for the global context at that moment.
     */
    private static ContactDbUtil db() {
        return ContactDbUtil.createDbUtil(IMSDKGlobalVariable.getContext());
    }

    /**
     * Writes the conversation's bean; returns false for a null conversation or when the write
     * throws.
     */
    public static boolean saveOrUpdateConversation(ConversationImpl conversation) {
        if (conversation == null) {
            return false;
        }
        try {
            db().saveOrUpdate(conversation.getBean());
            return true;
        } catch (DbException e) {
            Logger.e("ConversationDbOperator", "save conversation failed: " + e.getMessage());
            return false;
        }
    }

    /**
     * Null in, null out. createInstance also gives null for an entity group type other than P2P,
     * GROUP or CNF, and extras are loaded only when a conversation was built.
     */
    private static ConversationImpl wrap(ConversationBean bean) {
        if (bean == null) {
            return null;
        }
        ConversationImpl conversation = ConversationImpl.createInstance(bean);
        if (conversation != null) {
            conversation.initExtraInfo();
        }
        return conversation;
    }

    /** The conversation with the given server or local id. */
    public static ConversationImpl getConversation(String conversationId) {
        try {
            // The same value is matched against both id columns. A conversation that holds only
            // its local id is found by it, and after the server id is set, by either id.
            ConversationBean bean = db().findFirst(ConversationBean.class,
                    ConversationBean.COLUMN_CONVERSATION_ID + "=? OR " + ConversationBean.COLUMN_LOCAL_CONVERSATION_ID + "=?",
                    new String[]{conversationId, conversationId});
            return wrap(bean);
        } catch (DbException e) {
            Logger.e("ConversationDbOperator", "read conversation failed: " + e.getMessage());
            return null;
        }
    }

    public static ConversationImpl getConversationByUri(String uri, int entityGroupType) {
        try {
            // Both columns must match, so the same uri stored under another entity group type is
            // not returned.
            ConversationBean bean = db().findFirst(ConversationBean.class,
                    ConversationBean.COLUMN_CONTACT_ID + "=? AND " + ConversationBean.COLUMN_ENTITY_GROUP_TYPE + "=?",
                    new String[]{uri, String.valueOf(entityGroupType)});
            return wrap(bean);
        } catch (DbException e) {
            Logger.e("ConversationDbOperator", "read conversation failed: " + e.getMessage());
            return null;
        }
    }

    /**
     * Up to count conversations, the latest first: all of them, those of one EntityGroupType, or those with
     * one kind of party (MessageEntity).
     */
    public static List<ConversationImpl> getAllConversation(Enum filter, int count) {
        List<ConversationImpl> result = new ArrayList<>();
        String where = null;
        String[] args = null;
        // A null filter or an enum of any other type leaves where and args null, so no condition
        // is passed.
        if (filter instanceof EntityGroupType) {
            where = ConversationBean.COLUMN_ENTITY_GROUP_TYPE + "=?";
            args = new String[]{String.valueOf(((EntityGroupType) filter).getValue())};
        } else if (filter instanceof MessageEntity) {
            where = ConversationBean.COLUMN_CONTACT_TYPE + "=?";
            args = new String[]{String.valueOf(((MessageEntity) filter).getValue())};
        }
        try {
            // Newest first, limited to count passed as a string; count 20 gives at most the 20
            // latest rows. Rows of an unsupported type are dropped, so fewer than count may come
            // back, and their extras are not initialised.
            for (ConversationBean bean : db().findAll(ConversationBean.class, where, args,
                    ConversationBean.COLUMN_TIME + " DESC", String.valueOf(count))) {
                ConversationImpl conversation = ConversationImpl.createInstance(bean);
                if (conversation != null) {
                    result.add(conversation);
                }
            }
        } catch (DbException e) {
            // result is filled only after findAll returns, so a failure here returns an empty
            // list.
            Logger.e("ConversationDbOperator", "read conversations failed: " + e.getMessage());
        }
        return result;
    }

    public static List<String> getAllConversationWithUnreadMessage() {
        return MessageDbOperator.getConversationIdsWithUnread();
    }

    public static boolean deleteConversation(String conversationId) {
        try {
            // True only if at least one row was removed. Matching both ids removes the row
            // whichever id the caller holds.
            return db().delete(ConversationBean.class,
                    ConversationBean.COLUMN_CONVERSATION_ID + "=? OR " + ConversationBean.COLUMN_LOCAL_CONVERSATION_ID + "=?",
                    new String[]{conversationId, conversationId}) > 0;
        } catch (DbException e) {
            Logger.e("ConversationDbOperator", "delete conversation failed: " + e.getMessage());
            return false;
        }
    }
}
