package nd.sdp.android.im.sdk.im.conversation;

import java.util.List;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/** Burn-after-reading messages of a conversation that have been read and are counting down. */
public interface IMessageBurner {
    List<ISDPMessage> getBurningMessage();
}
