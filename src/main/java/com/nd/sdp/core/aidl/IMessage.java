package com.nd.sdp.core.aidl;

/**
 * A message as the IM core transports it (the SDK's message classes are these).
 */
public interface IMessage {
    String getConversationId();

    long getMsgId();

    long getTime();

    String getSender();
}
