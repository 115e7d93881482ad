package nd.sdp.android.im.core.im.sysMsg;

import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;

/** Handles one system notification. */
public interface ISysMsgProcessor {
    SystemMessageImpl getSystemMsg();

    /** The SDK's own handling: local data and observers. */
    void procSelfBusiness();

    /** Whether the notification stays in the conversation. */
    boolean needStore();

    /** What the IM core must do about it (e.g. drop a conversation). */
    void procImCoreBusiness();
}
