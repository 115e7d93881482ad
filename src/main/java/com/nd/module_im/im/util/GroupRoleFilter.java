/*
 * Picks, from a list of role records, the one whose id equals the role id stored on the local
 * group for groupId; as an Rx map function, call returns that record or null.
 */
package com.nd.module_im.im.util;

import com.nd.module_im.common.utils.ContactSdkUtil;

import java.util.List;

import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;
import rx.functions.Func1;

class GroupRoleFilter implements Func1<List<RoleInfo>, RoleInfo> {
    final long groupId;
    final ChatForwardUtils.GroupSearchClickListener owner;

    GroupRoleFilter(ChatForwardUtils.GroupSearchClickListener owner, long groupId) {
        this.owner = owner;
        this.groupId = groupId;
    }

    @Override
    public RoleInfo call(List<RoleInfo> roleInfos) {
        return findRoleInfo(roleInfos);
    }

    /**
     * 查找符合RoleId的RoleInfo即当前用户对应的roleInfo
     */
    public RoleInfo findRoleInfo(List<RoleInfo> roleInfos) {
        // The group is looked up again on each call. If the group is unknown or no id matches, the
        // result is null; with several matches, the first in list order wins.
        Group group = ContactSdkUtil.getGroupByGid(groupId);
        if (null != group) {
            for (RoleInfo roleInfo : roleInfos) {
                if (roleInfo.getId() == group.getRoleID()) {
                    return roleInfo;
                }
            }
        }
        return null;
    }
}
