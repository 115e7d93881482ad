/*
 * A listener with one callback for each kind of change: friends, friend requests, the blacklist,
 * friend groups and concerns.
 */
package nd.sdp.android.im.contact.friend;

import nd.sdp.android.im.contact.friend.model.Concern;
import nd.sdp.android.im.contact.friend.model.FriendGroup;
import nd.sdp.android.im.contact.friend.model.FriendRequest;
import nd.sdp.android.im.sdk.friend.Friend;

/**
 * Callbacks through which the system-message processors and the modules report friend changes.
 */
public interface IFriendAction {
    void onAddFriend(String userId);

    void onReceiveFriendRequest(FriendRequest friendRequest);

    void onFriendRequestStateChanged(FriendRequest friendRequest);

    void onFriendRequestRemove(String userId);

    /**
     * Overloads onAddFriend with the whole Friend instead of only the user id. Implementers must
     * handle both forms.
     */
    void onAddFriend(Friend friend);

    void onRemoveFriend(String userId);

    void onEditFriend(Friend friend);

    void onAddBlacklist(String userId);

    void onRemoveBlacklist(String userId);

    void onEditFriendGroup(FriendGroup friendGroup);

    void onAddFriendGroup(FriendGroup friendGroup);

    /**
     * Friend groups are removed by a numeric id, while users in the other callbacks are identified
     * by string ids.
     */
    void onRemoveFriendGroup(long friendGroupId);

    void onAddConcern(Concern concern);

    void onDeleteConcern(String userId);
}
