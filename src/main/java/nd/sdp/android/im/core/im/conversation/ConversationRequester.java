/*
 * Asks the IM server, on a background thread, for the id of the one-to-one conversation between
 * the current user and a given uri, then passes the answer to the local P2P conversation for that
 * uri. The request posts the current user's uri, the peer uri and the P2P type, and reads back
 * "conv_id" and "entity_group_id". The lookup and notification run after the request whether it
 * succeeded or failed, so a waiting ConversationImpl_P2P is told the outcome either way.
 */
package nd.sdp.android.im.core.im.conversation;

import android.text.TextUtils;
import com.nd.sdp.imapp.fix.Hack;

import com.nd.smartcan.core.restful.ResourceException;

import org.json.JSONObject;

import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.IMSDKInstanceHolder;
import nd.sdp.android.im.core.im.imCore.IMServerApi;
import nd.sdp.android.im.core.utils.LogUtils;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

/**
 * Asks the IM server for the conversation with a party (POST /im/conversations) and hands the id to the
 * waiting local P2P conversation, which then sends what it held.
 */
public final class ConversationRequester {
    private ConversationRequester() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns at once; the request, the lookup and the notification all run on a new thread named
     * "im-conversation-request", so the conversation is notified on that thread and not on the
     * caller's.
     */
    public static void getConversationByEntityFromServer(final String uri, final MessageEntity entity) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Both stay null when the request throws, so on failure the conversation is
                // notified with a null id.
                String conversationId = null;
                String entityGroupId = null;
                try {
                    JSONObject answer = IMServerApi.post("/im/conversations", IMServerApi.json(
                            "uid", IMSDKGlobalVariable.getCurrentUri(), "peer", uri,
                            "type", EntityGroupType.P2P.getValue()));
                    // optString gives an empty string when the key is absent, which differs from
                    // the null left by a failed request.
                    conversationId = answer.optString("conv_id");
                    entityGroupId = answer.optString("entity_group_id");
                } catch (ResourceException e) {
                    LogUtils.d("ConversationRequester", "get conversation of " + uri + " failed: " + e.getMessage());
                }
                // The conversation is looked up by uri and P2P type after the request has
                // finished.
                IConversation conversation = IMSDKInstanceHolder.INSTANCE.getConversationManager()
                        .getConversationByUri(uri, EntityGroupType.P2P);
                // When there is no conversation, or it is some other implementation, the result is
                // dropped.
                if (conversation instanceof ConversationImpl_P2P) {
                    // An empty or missing group id keeps whatever entity group id the conversation
                    // already holds.
                    if (!TextUtils.isEmpty(entityGroupId)) {
                        ((ConversationImpl_P2P) conversation).setEntityGroupId(entityGroupId);
                    }
                    ((ConversationImpl_P2P) conversation).notifyGetConversationIdResult(conversationId);
                }
            }
        }, "im-conversation-request").start();
    }
}
