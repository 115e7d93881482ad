/*
 * Holds one IConversationGetter per EntityGroupType, filled with P2P and GROUP getters at
 * construction; register can replace them. Both built-in getters ask the conversation manager to
 * create a conversation. They return null when the input cannot lead to one. The map is
 * concurrent, so lookups and registrations may come from different threads.
 */
package nd.sdp.android.im.core.im.conversation;

import android.text.TextUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.concurrent.ConcurrentHashMap;

import nd.sdp.android.im.core.IMSDKInstanceHolder;
import nd.sdp.android.im.core.im.conversation.interfaces.IConversationGetter;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

/**
 * Getters of conversations not yet known, by kind: a P2P conversation is made locally (its server id comes
 * when the first message is sent); a group conversation is made from the group's conversation id.
 */
public class ConversationGetterFactory {
    private final ConcurrentHashMap<EntityGroupType, IConversationGetter> getters = new ConcurrentHashMap<>();

    public ConversationGetterFactory() {
        getters.put(EntityGroupType.P2P, new IConversationGetter() {
            @Override
            public IConversation getConversation(String uri) {
                // An empty uri yields null. Otherwise the conversation id is left null and the
                // kind of party is taken from the uri itself.
                if (TextUtils.isEmpty(uri)) {
                    return null;
                }
                return IMSDKInstanceHolder.INSTANCE.getConversationManager()
                        .createNewConversation(null, uri, EntityGroupType.P2P, MessageEntity.getType(uri));
            }
        });
        getters.put(EntityGroupType.GROUP, new IConversationGetter() {
            @Override
            public IConversation getConversation(String gid) {
                long id;
                try {
                    // The gid must be a plain decimal long such as "12345"; surrounding spaces or
                    // any other text lead to null.
                    id = Long.parseLong(gid);
                } catch (NumberFormatException e) {
                    // not a group's numeric id: there is no such conversation
                    return null;
                }
                Group group = MyGroups.getInstance().getLocalGroupByGid(id);
                // Only a locally stored group that has a conversation id can give a conversation.
                if (group == null || TextUtils.isEmpty(group.getConvid())) {
                    return null;
                }
                return IMSDKInstanceHolder.INSTANCE.getConversationManager()
                        .createNewConversation(group.getConvid(), gid, EntityGroupType.GROUP, MessageEntity.GROUP_MEMBER);
            }
        });
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public IConversationGetter get(EntityGroupType type) {
        return type == null ? null : getters.get(type);
    }

    /**
     * A null type or getter is ignored. Registering for P2P or GROUP replaces the built-in getter.
     */
    public void register(EntityGroupType type, IConversationGetter getter) {
        if (type != null && getter != null) {
            getters.put(type, getter);
        }
    }
}
