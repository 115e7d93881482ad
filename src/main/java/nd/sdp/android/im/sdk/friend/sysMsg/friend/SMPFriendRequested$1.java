package nd.sdp.android.im.sdk.friend.sysMsg.friend;

import nd.sdp.android.im.contact.friend.model.FriendRequest;
import nd.sdp.android.im.sdk.friend.impl.MyFriendsImpl;

import rx.functions.Action1;

class SMPFriendRequested$1 implements Action1<FriendRequest> {
    @Override
    public void call(FriendRequest friendRequest){
        // Announces the received request emitted upstream to the request listeners.
        MyFriendsImpl.getInstance().notifyFriendRequestReceive(friendRequest);
    }
}
