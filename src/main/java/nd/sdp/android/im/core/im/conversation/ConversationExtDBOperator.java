/*
 * Static access to the conversation_ext table, where each row holds one key and value for a
 * conversation id. When the database throws, the error is logged; reads then return an empty list
 * and writes return false. resetExtraInfoConversationId uses the read, save and delete calls to
 * move extras from a local id to the server's id.
 */
package nd.sdp.android.im.core.im.conversation;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.contact.tool.ContactDbUtil;
import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.im.conversation.conversationExt.ConversationExt;
import nd.sdp.android.im.core.orm.frame.exception.DbException;

/** The stored extras of conversations (table conversation_ext). */
public final class ConversationExtDBOperator {
    private ConversationExtDBOperator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private static ContactDbUtil db() {
        return ContactDbUtil.createDbUtil(IMSDKGlobalVariable.getContext());
    }

    public static List<ConversationExt> getAllConversationExtInfo() {
        try {
            return db().findAll(ConversationExt.class);
        } catch (DbException e) {
            Logger.e("ConversationExtDBOperator", "read extras failed: " + e.getMessage());
            return new ArrayList<>();
        }
    }

    public static List<ConversationExt> getConversationExtInfo(String conversationId) {
        try {
            // No order or limit is passed. An unknown id gives an empty list.
            return db().findAll(ConversationExt.class, "conversationId=?", new String[]{conversationId}, null, null);
        } catch (DbException e) {
            Logger.e("ConversationExtDBOperator", "read extras failed: " + e.getMessage());
            return new ArrayList<>();
        }
    }

    public static boolean saveOrUpdate(ConversationExt ext) {
        try {
            db().saveOrUpdate(ext);
            return true;
        } catch (DbException e) {
            Logger.e("ConversationExtDBOperator", "save extra failed: " + e.getMessage());
            return false;
        }
    }

    /**
     * Removes the row for one key of one conversation; true only if a row was deleted.
     */
    public static boolean delete(String conversationId, String key) {
        try {
            return db().delete(ConversationExt.class, "conversationId=? AND ext_key=?", new String[]{conversationId, key}) > 0;
        } catch (DbException e) {
            Logger.e("ConversationExtDBOperator", "delete extra failed: " + e.getMessage());
            return false;
        }
    }

    /** Moves the extras of a local conversation id to the id the server gave. */
    public static void resetExtraInfoConversationId(String localConversationId, String conversationId) {
        // Each extra is saved under the new id before its old row is deleted, so a stop in between
        // leaves a copy under both ids rather than none. The two ids must differ: with equal ids,
        // the delete would remove the row just saved.
        for (ConversationExt ext : getConversationExtInfo(localConversationId)) {
            saveOrUpdate(new ConversationExt(conversationId, ext.getKey(), ext.getValue()));
            delete(localConversationId, ext.getKey());
        }
    }
}
