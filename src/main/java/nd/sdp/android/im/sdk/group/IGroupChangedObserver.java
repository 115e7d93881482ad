package nd.sdp.android.im.sdk.group;

import android.text.TextUtils;

import java.util.Map;

/**
 * Observer of my group list. Every callback has a default, so an observer overrides only what it follows. The SDK
 * sends the first set of events; their defaults pass each event on under the other names that screens use.
 */
public interface IGroupChangedObserver {
    default void onGroupListInit() {
    }

    default void onGroupInitFailed(Throwable e) {
    }

    default void onAddGroup(Group group) {
        onGroupAdded(group.getGid());
        onGroupAdded(group.getGid(), group.getGroupName(), !TextUtils.isEmpty(group.getConvid()));
    }

    default void onCreateGroup(Group group) {
        onGroupCreated(group);
    }

    default void onJoinGroupAccept(Group group) {
        onAddGroup(group);
    }

    default void onRemoveGroup(long gid) {
        onGroupRemoved(gid);
        onGroupDeleted(gid);
    }

    default void onGroupInfoChange(Group group, Map<String, Object> props) {
        onGroupChanged(group.getGid());
        onModified(group);
        onGroupBaseInfoChanged(group);
        onGroupInfoChanged(new GroupInfo());
    }

    default void onGroupLevelChanged(Group group) {
    }

    // the same events under the names that other screens use
    default void onGroupAdded(long gid) {
    }

    default void onGroupAdded(long groupId, String groupName, boolean hasConversation) {
    }

    default void onGroupCreated(Group group) {
    }

    default void onGroupChanged(long groupId) {
    }

    default void onGroupDeleted(long groupId) {
    }

    default void onGroupRemoved(long gid) {
    }

    default void onGroupInfoChanged(GroupInfo groupInfo) {
    }

    default void onModified(Group group) {
    }

    default void onOwnerTransfered(Group group) {
    }

    default void onBeenRemovedGroup(Group.GroupIdentity groupIdentity) {
    }

    default void onGroupDissolved(Group.GroupIdentity groupIdentity) {
    }

    default void onGroupDissolved(long gid, String gname, int reason, String operator) {
    }

    default void onCompleteGroupInfoObtained(Group g) {
    }

    default void onGroupBaseInfoChanged(Group g) {
    }

    default void onGroupCommentChanged(long gid, String comment) {
    }

    default void onGroupPrivacyChanged(long gid, boolean isPrivacy) {
    }

    default void onGroupShieldChanged(long gid, boolean isShield) {
    }

    default void onShieldChanged(long gid, boolean shield) {
    }

    default void onMyNickNameChanged(long gid, String nickName) {
    }

    default void onAdminChanged(long gid, java.util.List<String> adminUris) {
    }
}
