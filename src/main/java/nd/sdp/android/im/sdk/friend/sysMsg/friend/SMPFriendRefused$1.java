package nd.sdp.android.im.sdk.friend.sysMsg.friend;

import nd.sdp.android.im.contact.friend.model.FriendRequest;
import nd.sdp.android.im.sdk.friend.impl.MyFriendsImpl;

import rx.functions.Action1;

class SMPFriendRefused$1 implements Action1<FriendRequest> {
    @Override
    public void call(FriendRequest friendRequest){
        // Reports the refused request's new state to the request listeners.
        MyFriendsImpl.getInstance().notifyFriendRequestStateChanged(friendRequest);
    }
}
