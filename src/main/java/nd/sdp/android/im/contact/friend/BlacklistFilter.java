package nd.sdp.android.im.contact.friend;

import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.core.policy.messageFilter.IMessageFilter;
import nd.sdp.android.im.sdk.friend.impl.MyFriendsImpl;

/** Drops messages from people in my blacklist. */
public class BlacklistFilter implements IMessageFilter {
    @Override
    public boolean isPass(SDPMessageImpl message) {
        return message.isFromSelf() || !MyFriendsImpl.getInstance().isInBlackList(message.getSender());
    }
}
