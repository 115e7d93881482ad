package nd.sdp.android.im.sdk.friend.sysMsg.friend;

import nd.sdp.android.im.sdk.friend.impl.MyFriendsImpl;

import rx.functions.Action1;

class SMPFriendRequestDelete$1 implements Action1<Boolean> {
    @Override
    public void call(Boolean aBoolean){
        // Notifies removal by request id. The emitted Boolean is not read.
        MyFriendsImpl.getInstance().notifyFriendRequestRemove(requestId);
    }
    String requestId;
}
