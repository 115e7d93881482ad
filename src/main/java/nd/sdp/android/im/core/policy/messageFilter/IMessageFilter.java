package nd.sdp.android.im.core.policy.messageFilter;

import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;

/** Decides whether a received message is let through. */
public interface IMessageFilter {
    boolean isPass(SDPMessageImpl message);
}
