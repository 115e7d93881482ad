/*
 * Friend group callbacks: additions and renames carry the FriendGroup, while removal carries only
 * its long id.
 */
package nd.sdp.android.im.sdk.friend;

import nd.sdp.android.im.contact.friend.model.FriendGroup;

public interface IFriendGroupChangedObserver {
    void onInitFriendGroup();

    void onAddFriendGroup(FriendGroup group);

    void onRenameFriendGroup(FriendGroup group);

    void onRemoveFriendGroup(long friendGroupId);
}
