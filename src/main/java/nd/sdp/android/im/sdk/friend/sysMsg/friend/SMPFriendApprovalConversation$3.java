package nd.sdp.android.im.sdk.friend.sysMsg.friend;

import nd.sdp.android.im.contact.friend.model.FriendRequest;
import nd.sdp.android.im.sdk.friend.impl.MyFriendsImpl;

import rx.functions.Action1;

class SMPFriendApprovalConversation$3 implements Action1<FriendRequest> {
    @Override
    public void call(FriendRequest friendRequest){
        // Passes the request whose state changed to the friend request listeners.
        MyFriendsImpl.getInstance().notifyFriendRequestStateChanged(friendRequest);
    }
}
