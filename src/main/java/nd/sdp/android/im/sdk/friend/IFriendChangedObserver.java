/*
 * Friend-list callbacks: adds and edits carry a Friend, removals just its userId.
 */
package nd.sdp.android.im.sdk.friend;

public interface IFriendChangedObserver {
    void onFriendDataInit();

    void onAddFriend(Friend friend);

    void onRemoveFriend(String userId);

    void onFriendInfoChanged(Friend friend);
}
