/*
 * Receives events about the members of my groups, with a default for every callback. Primary
 * events fan out to alias callbacks under the names other screens use. onGroupMemberQuit and
 * onInviteGroupMemberAccept funnel into the removal and addition chains. An override of a primary
 * event stops its aliases unless it also calls the interface default.
 */
package nd.sdp.android.im.sdk.group;

import java.util.Collections;
import java.util.List;

import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

/**
 * Observer of the members of my groups. Every callback has a default. The SDK sends the first set of events; their
 * defaults pass each event on under the other names that screens use.
 */
public interface IGroupMemberChangedObserver {
    default void onGroupMemberInit(long gid, List<GroupMember> members) {
    }

    /**
     * One addition produces three alias calls in this order, with isRequest fixed at false.
     */
    default void onAddGroupMember(long gid, List<GroupMember> members) {
        onGroupMemberAdded(gid, members);
        onGroupMemberAdd(gid, members, false);
        onMemberAdded(members);
    }

    default void onRemoveGroupMember(long gid, List<String> uris) {
        onGroupMemberRemoved(gid, uris);
        // Passes 0 as mergeGroupId.
        onGroupMemberDel(gid, uris, 0);
        onMemberRemoved(uris);
    }

    /**
     * Example: when "u1" quits gid 7, the local group supplies the conversation id, or null if it
     * is not stored locally. onMemberLeave fires first, then onGroupMemberRemoved(7, [u1]),
     * onGroupMemberDel(7, [u1], 0) and onMemberRemoved([u1]).
     */
    default void onGroupMemberQuit(long gid, String uri) {
        Group group = MyGroups.getInstance().getLocalGroupByGid(gid);
        onMemberLeave(new Group.GroupIdentity(gid, group == null ? null : group.getConvid()), uri);
        // singletonList cannot be modified, so observers must not change the list they receive.
        onRemoveGroupMember(gid, Collections.singletonList(uri));
    }

    default void onInviteGroupMemberAccept(long gid, GroupMember member) {
        onAddGroupMember(gid, Collections.singletonList(member));
    }

    /**
     * Role events have no alias forwarding and do nothing by default.
     */
    default void onGroupMemberRoleChange(long gid, List<String> uris, RoleInfo roleInfo) {
    }

    default void onGroupRoleHierarchyChange(long gid, List<RoleInfo> roleInfos) {
    }

    // the same events under the names that other screens use
    default void onGroupMemberAdded(long gid, List<GroupMember> members) {
    }

    default void onGroupMemberRemoved(long gid, List<String> uris) {
    }

    default void onGroupMemberAdd(long groupId, List<GroupMember> members, boolean isRequest) {
    }

    default void onGroupMemberDel(long groupId, List<String> delUris, long mergeGroupId) {
    }

    default void onGroupMemberEdited(GroupMemberModificationInfo info) {
    }

    default void onMemberAdded(List<GroupMember> groupMembers) {
    }

    default void onMemberRemoved(List<String> memberUris) {
    }

    default void onMemberChanged(MemberChanged changed) {
    }

    default void onMemberInfoUpdate(Group group, List<String> accounts) {
    }

    default void onMemberJoined(Group.GroupIdentity groupIdentity, List<String> accounts) {
    }

    default void onMemberLeave(Group.GroupIdentity groupIdentity, String account) {
    }

    default void onMyGidChanged(String oldGid, String newGid) {
    }

    default void onMyRoleChanged(int oldRole, int newRole) {
    }

    default void onSubGroupChanged(long gid, int num) {
    }
}
