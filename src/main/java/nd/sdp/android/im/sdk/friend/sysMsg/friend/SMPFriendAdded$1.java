package nd.sdp.android.im.sdk.friend.sysMsg.friend;

import nd.sdp.android.im.sdk.friend.Friend;
import nd.sdp.android.im.sdk.friend.impl.MyFriendsImpl;

import rx.functions.Action1;

class SMPFriendAdded$1 implements Action1<Friend> {
    @Override
    public void call(Friend friend){
        // Tells listeners a friend was added, using the friend emitted upstream.
        MyFriendsImpl.getInstance().notifyAddFriend(friend);
    }
}
