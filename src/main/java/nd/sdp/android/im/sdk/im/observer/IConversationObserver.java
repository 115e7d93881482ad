package nd.sdp.android.im.sdk.im.observer;

import java.util.List;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * Observer of one conversation. newMessageReceived gets every new or changed message (sent, received, recalled);
 * the other callbacks tell which of those it was, and of deletions. Every callback has an empty default.
 */
public interface IConversationObserver {
    default void newMessageReceived(List<? extends ISDPMessage> list) {
    }

    default void onMessageSend(ISDPMessage message) {
    }

    default void onMessageReceived(ISDPMessage message) {
    }

    /** fid: the conversation id. */
    default void onMessageDeleted(ISDPMessage message, String fid) {
    }

    default void onMessageRecalled(ISDPMessage message) {
    }
}
