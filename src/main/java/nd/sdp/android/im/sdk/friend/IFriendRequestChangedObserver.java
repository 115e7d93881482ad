/*
 * Friend request callbacks: new requests and state changes carry the FriendRequest, while removal
 * carries only a userId.
 */
package nd.sdp.android.im.sdk.friend;

import nd.sdp.android.im.contact.friend.model.FriendRequest;

public interface IFriendRequestChangedObserver {
    void onInitFriendRequest();

    void onReceiveFriendRequest(FriendRequest request);

    void onFriendRequestStateChanged(FriendRequest request);

    void onRemoveFriendRequest(String userId);
}
