package nd.sdp.android.im.sdk.friend.sysMsg.friend;

import nd.sdp.android.im.contact.friend.model.FriendRequest;
import nd.sdp.android.im.sdk.friend.impl.MyFriendsImpl;

import rx.functions.Action1;

class SMPFriendAccepted$3 implements Action1<FriendRequest> {
    @Override
    public void call(FriendRequest friendRequest){
        // Forwards the updated request to the listeners for request state changes.
        MyFriendsImpl.getInstance().notifyFriendRequestStateChanged(friendRequest);
    }
}
