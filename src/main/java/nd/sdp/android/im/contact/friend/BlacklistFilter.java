package nd.sdp.android.im.contact.friend;

import com.nd.sdp.imapp.fix.Hack;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.core.policy.messageFilter.IMessageFilter;
import nd.sdp.android.im.sdk.friend.impl.MyFriendsImpl;

/** Drops messages from people in my blacklist. */
public class BlacklistFilter implements IMessageFilter {
    public BlacklistFilter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean isPass(SDPMessageImpl message) {
        // Own messages pass first, so the blacklist is never consulted for them.
        return message.isFromSelf() || !MyFriendsImpl.getInstance().isInBlackList(message.getSender());
    }
}
