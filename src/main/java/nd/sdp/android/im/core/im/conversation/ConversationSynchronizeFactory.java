/*
 * Provides conversation synchronizers by conversation type, where only the GROUP type has one.
 * Given a list of conversation ids, the group synchronizer creates a local GROUP conversation for
 * each id that has no local conversation yet and that belongs to one of my groups. The same
 * synchronizer instance is returned on every call for GROUP.
 */
package nd.sdp.android.im.core.im.conversation;

import android.text.TextUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.core.IMSDKInstanceHolder;
import nd.sdp.android.im.core.im.conversation.interfaces.IConversationSynchronize;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

/**
 * Synchronizers of conversations by kind. The GROUP one makes a conversation for every group of mine that has
 * none yet, so every group shows in the chat list once it has messages.
 */
public class ConversationSynchronizeFactory {

    /**
     * This is shared by every caller of getSynchronizeInterface for GROUP, and it holds no state
     * of its own.
     */
    private final IConversationSynchronize groupSynchronize = new IConversationSynchronize() {
        @Override
        public void syncConversation(List<String> conversationIds) {
            // A null list is ignored, while an empty list simply loops zero times.
            if (conversationIds == null) {
                return;
            }
            ConversationManager manager = IMSDKInstanceHolder.INSTANCE.getConversationManager();
            for (String convId : conversationIds) {
                // Empty ids and ids already known to the conversation manager are skipped, so
                // running this again over the same list creates nothing twice.
                if (TextUtils.isEmpty(convId) || manager.getConversation(convId) != null) {
                    continue;
                }
                // Ids that match none of my groups are skipped without a conversation being
                // created.
                Group group = MyGroups.getInstance().getGroupByConversationId(convId);
                if (group != null) {
                    manager.createNewConversation(convId, String.valueOf(group.getGid()),
                            EntityGroupType.GROUP, MessageEntity.GROUP_MEMBER);
                }
            }
        }
    };

    public ConversationSynchronizeFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Any type other than GROUP, including null, gives null, so callers must check for null before
     * using the result.
     */
    public IConversationSynchronize getSynchronizeInterface(EntityGroupType type) {
        return type == EntityGroupType.GROUP ? groupSynchronize : null;
    }
}
