package nd.sdp.android.im.sdk.im.observer;

import nd.sdp.android.im.sdk.im.enumConst.IMConnectionStatus;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * Observer of the IM core: messages received, sent, deleted and recalled, the connection state and being
 * forced offline. Every callback has an empty default.
 */
public interface IIMObserver {
    default void onIMConnectionStatusChanged(IMConnectionStatus status) {
    }

    default void onMessageReceived(ISDPMessage message) {
    }

    default void onMessageSend(ISDPMessage message) {
    }

    default void onMessageDeleted(ISDPMessage message, String fid) {
    }

    default void onMessageRecalled(ISDPMessage message) {
    }

    default void onForceOffLine() {
    }
}
