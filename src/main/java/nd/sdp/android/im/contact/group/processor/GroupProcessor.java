/*
 * Sends each group system notification to the one SdkContactGroupChangedListener call chosen by
 * its type, reading gid and the other fields from the JSON content. Member lists come from uris,
 * which prefers the members array over the single uri key. When the group goes away for me, by
 * dissolution, by being kicked or by a removal that includes me, notifyGroupGone reads the stored
 * group and posts the observer callbacks to the main thread, and only after that is onRemoveGroup
 * called. Any Exception raised in a branch is printed and not passed on.
 */
package nd.sdp.android.im.contact.group.processor;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import com.nd.sdp.imapp.fix.Hack;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.contact.group.SdkContactGroupChangedListener;
import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.im.imCore.businessProcessor.IBusinessProcessor;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.IGroupChangedObserver;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.group.roles.http.DispatchRolePermissionChanged;
import nd.sdp.android.im.sdk.group.roles.http.DispatchRoleReset;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;
import nd.sdp.android.im.sdk.im.enumConst.SystemNotify;

import com.nd.smartcan.core.restful.ClientResourceUtils;

/**
 * Turns group notifications into the changes of SdkContactGroupChangedListener. Content keys: gid, uri (one
 * member), members (array of uris), role_id, roles (array of RoleInfo), info (the changed group fields),
 * icon (the icon key).
 */
public class GroupProcessor implements IBusinessProcessor {

    public GroupProcessor() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Collects the non-empty strings of the members array, and falls back to the single uri key
     * only when that gives none. For members ["a","","b"] with uri "c" the result is [a, b]; with
     * no members array and uri "c" it is [c]; with neither it is empty.
     */
    private static List<String> uris(JSONObject content) {
        List<String> list = new ArrayList<>();
        JSONArray members = content.optJSONArray("members");
        for (int i = 0; members != null && i < members.length(); i++) {
            String uri = members.optString(i);
            if (!TextUtils.isEmpty(uri)) {
                list.add(uri);
            }
        }
        String uri = content.optString("uri");
        if (list.isEmpty() && !TextUtils.isEmpty(uri)) {
            list.add(uri);
        }
        return list;
    }

    /**
     * Tells the group observers, on the main thread, that the group was dissolved (content keys reason, operator) or
     * that I was removed from it. The group is looked up first, while it is still stored.
     */
    private static void notifyGroupGone(final long gid, final boolean dissolved, JSONObject content) {
        // Read synchronously, before the post, because process calls onRemoveGroup right after
        // this returns; a group that isn't found gives a null conversation id and a null name.
        Group group = MyGroups.getInstance().getLocalGroupByGid(gid);
        final Group.GroupIdentity identity = new Group.GroupIdentity(gid, group == null ? null : group.getConvid());
        final String gname = group == null ? null : group.getGroupName();
        // Absent keys give a reason of 0 and a null operator, since optString with a null fallback
        // returns that null.
        final int reason = content.optInt("reason");
        final String operator = content.optString("operator", null);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Walks a copy of the listeners, so an observer that registers or unregisters
                // while being called doesn't alter the list being iterated.
                for (IGroupChangedObserver observer : new ArrayList<>(MyGroups.getInstance().groupChangedListeners)) {
                    if (dissolved) {
                        observer.onGroupDissolved(identity);
                        // A dissolution reaches each observer through both onGroupDissolved forms,
                        // the identity one first; a removal calls only onBeenRemovedGroup.
                        observer.onGroupDissolved(gid, gname, reason, operator);
                    } else {
                        observer.onBeenRemovedGroup(identity);
                    }
                }
            }
        });
    }

    @Override
    public void process(SystemNotify notify, JSONObject content) {
        SdkContactGroupChangedListener listener = SdkContactGroupChangedListener.INSTANCE;
        // A missing gid reads as 0, and each branch passes that value on unchanged.
        long gid = content.optLong("gid");
        // May be null when no user is set; uris never adds null or empty entries, so contains then
        // finds nothing and the member branches treat me as not involved.
        String me = IMSDKGlobalVariable.getCurrentUri();
        try {
            switch (notify) {
                case GROUP_CREATED:
                    listener.onCreateGroup(gid);
                    break;
                case GROUP_ADDED:
                case GROUP_JOIN_ACCEPTED:
                    listener.onJoinGroupAccept(gid);
                    break;
                case GROUP_INVITATION_ACCEPTED:
                    listener.onInviteGroupMemberAccept(gid, content.optString("uri"));
                    break;
                case GROUP_DISMISSED:
                    notifyGroupGone(gid, true, content);
                    listener.onRemoveGroup(gid);
                    break;
                case GROUP_KICKED:
                    notifyGroupGone(gid, false, content);
                    listener.onRemoveGroup(gid);
                    break;
                // Leaving on my own removes the group without any observer callback.
                case GROUP_SELF_EXIT:
                    listener.onRemoveGroup(gid);
                    break;
                case GROUP_MEMBER_ADDED:
                    List<String> added = uris(content);
                    if (added.contains(me)) {
                        listener.onAddGroup(gid);
                    }
                    listener.onAddGroupMember(gid, added);
                    break;
                case GROUP_MEMBER_REMOVED:
                    List<String> removed = uris(content);
                    // My own removal is handled like being kicked and skips onRemoveGroupMember;
                    // only removals of others report the member list.
                    if (removed.contains(me)) {
                        notifyGroupGone(gid, false, content);
                        listener.onRemoveGroup(gid);
                    } else {
                        listener.onRemoveGroupMember(gid, removed);
                    }
                    break;
                case GROUP_MEMBER_EXIT:
                    listener.onGroupMemberQuit(gid, content.optString("uri"));
                    break;
                case GROUP_INFO_CHANGED:
                    // Missing or non-object info is passed as the empty JSON object "{}" rather
                    // than null.
                    JSONObject info = content.optJSONObject("info");
                    listener.onGroupInfoChange(gid, info == null ? "{}" : info.toString());
                    break;
                case GROUP_ICON_CHANGED:
                    // Without an icon key, the gid's decimal text is used as the key, so gid 123
                    // gives "123".
                    listener.onGroupIconChange(content.optString("icon", String.valueOf(gid)));
                    break;
                case GROUP_MEMBER_ROLE_CHANGED_NEW:
                    // The role id defaults to 0 when missing, and one role id is passed for the
                    // whole uri list.
                    listener.onGroupMemberRoleChangedNew(IMSDKGlobalVariable.getContext(), gid, uris(content),
                            content.optInt("role_id"));
                    break;
                case GROUP_ROLE_HIERARCHY_CHANGED:
                    JSONArray roles = content.optJSONArray("roles");
                    List<RoleInfo> roleInfos = new ArrayList<>();
                    // Each role object is turned back into its JSON text and parsed by
                    // ClientResourceUtils into a RoleInfo; a missing roles array yields an empty
                    // list.
                    for (int i = 0; roles != null && i < roles.length(); i++) {
                        roleInfos.add(ClientResourceUtils.stringToObj(roles.optJSONObject(i).toString(), RoleInfo.class));
                    }
                    listener.onGroupRoleHierarchyChanged(gid, roleInfos);
                    break;
                case GROUP_ROLE_PERMISSION_CHANGED:
                    listener.onGroupRolePermissionChanged(
                            ClientResourceUtils.stringToObj(content.toString(), DispatchRolePermissionChanged.class));
                    break;
                case GROUP_ROLE_RESET:
                case GROUP_ROLE_NAME_CHANGED:
                    listener.onGroupRoleReset(ClientResourceUtils.stringToObj(content.toString(), DispatchRoleReset.class));
                    break;
                // Both upgrade types go to the group conversation, while the two downgrade types
                // split between the conversation and the group helper.
                case GROUP_LEVEL_UP:
                case NTF_GROUP_LEVEL_UP:
                    listener.onGroupUpgradeInGroupConversation(content);
                    break;
                case GROUP_LEVEL_DOWN:
                    listener.onGroupDegradeInGroupConversation(content);
                    break;
                case NTF_GROUP_LEVEL_DOWN:
                    listener.onGroupDegradeInGroupHelper(content);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // A failing listener or parse only prints its trace, and the caller of process sees no
            // exception.
            e.printStackTrace();
        }
    }
}
