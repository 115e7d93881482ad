/*
 * Fetches the content-service session used for a conversation's file transfers and caches it by
 * conversation id. On a cache miss it asks the conversation manager whether the conversation is a
 * group, calls the matching service and stores any non-null answer. Later calls reuse the stored
 * session until clear() empties the cache.
 */
package nd.sdp.android.im.sdk.fileTransmit;

import android.text.TextUtils;
import com.nd.sdp.imapp.fix.Hack;

import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import nd.sdp.android.im.common.transmit.request.groupFile.GroupFileTransmitConfig;
import nd.sdp.android.im.common.transmit.request.normal.TransmitConfig;
import nd.sdp.android.im.contact.group.model.GroupSession;
import nd.sdp.android.im.contact.tool.ClientResourceTool;
import nd.sdp.android.im.core.IMSDKInstanceHolder;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

/**
 * Content-service sessions of conversations, fetched once and kept: a group's from the group file service
 * (GET {IM_GROUP_FILE_URL}/groups/{gid}/session), others from the conversation file service
 * (GET {IM_CONV_FILE_URL}/conversations/{conv}/session; POST creates one).
 */
public enum SessionProvider {
    instance;

    private final Map<String, ISession> sessions = new ConcurrentHashMap<>();

    SessionProvider() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ISession getSessionByConversationId(String conversationId, boolean isCreateSession, ContentType type) {
        if (TextUtils.isEmpty(conversationId)) {
            return null;
        }
        // A cached session is returned as it is, whatever isCreateSession says.
        ISession session = sessions.get(conversationId);
        if (session != null) {
            return session;
        }
        IConversation conversation = IMSDKInstanceHolder.INSTANCE.getConversationManager().getConversation(conversationId);
        try {
            // A conversation the manager does not know (null), or any non-group type, goes to the
            // conversation file service.
            if (conversation != null && conversation.getEntityGroupTypeValue() == EntityGroupType.GROUP.getValue()) {
                ClientResource resource = new ClientResource(GroupFileTransmitConfig.getTransmitUrl() + "/groups/${gid}/session");
                // The group branch is keyed by the conversation's chatter URI, which fills the
                // ${gid} placeholder, not by the conversation id.
                resource.bindArgument("gid", conversation.getChatterURI());
                ClientResourceTool.addContactHeader(resource);
                session = resource.get(GroupSession.class);
            } else {
                ClientResource resource = new ClientResource(TransmitConfig.getTransmitUrl() + "/conversations/${conv}/session");
                resource.bindArgument("conv", conversationId);
                ClientResourceTool.addContactHeader(resource);
                // isCreateSession picks POST, which creates the session on the server, over GET,
                // which only reads an existing one.
                session = isCreateSession ? resource.post(ConversationSession.class) : resource.get(ConversationSession.class);
            }
        } catch (ResourceException e) {
            // A failed request returns null and caches nothing, so the next call asks the server
            // again.
            e.printStackTrace();
            return null;
        }
        // Only non-null sessions are cached, so a null answer is fetched again next time.
        if (session != null) {
            sessions.put(conversationId, session);
        }
        return session;
    }

    /**
     * Removes every cached session; the next lookup for each conversation goes to the server
     * again.
     */
    public void clear() {
        sessions.clear();
    }
}
