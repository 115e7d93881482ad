/*
 * Defines one operation that hands a message, together with the conversation it belongs to, over
 * for sending.
 */
package nd.sdp.android.im.core.im.messageSender;

import android.support.annotation.NonNull;

import nd.sdp.android.im.core.im.conversation.ConversationImpl;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;

/** Sends a message of a conversation. */
public interface IMessageSender {
    void sendMessage(@NonNull SDPMessageImpl message, @NonNull ConversationImpl conversation);
}
