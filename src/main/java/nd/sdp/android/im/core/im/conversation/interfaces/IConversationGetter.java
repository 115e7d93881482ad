package nd.sdp.android.im.core.im.conversation.interfaces;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

/** Finds or makes the conversation with the party of the given uri. */
public interface IConversationGetter {
    IConversation getConversation(String uri);
}
