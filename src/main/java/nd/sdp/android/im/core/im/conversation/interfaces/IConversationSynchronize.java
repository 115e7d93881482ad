package nd.sdp.android.im.core.im.conversation.interfaces;

import java.util.List;

/** Makes sure a conversation exists for each of the given server conversation ids. */
public interface IConversationSynchronize {
    void syncConversation(List<String> conversationIds);
}
