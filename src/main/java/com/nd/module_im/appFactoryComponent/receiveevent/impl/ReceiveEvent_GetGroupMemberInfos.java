/*
 * Synchronously answers a query for one group's members. It parses `gid`, finds the group locally
 * or else fetches it, refreshes members when the network is up, and then reads the members from
 * the database. The reply map always has retCode (0 or -1) and retMsg, plus member entries (uid,
 * grade as role, roleId) and the group's role definitions. Role definitions are fetched with a
 * blocking call, so the calling thread waits on GroupRoleManager for every reply, failures
 * included.
 */
package com.nd.module_im.appFactoryComponent.receiveevent.impl;

import android.content.Context;
import android.text.TextUtils;

import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nd.sdp.android.im.core.utils.NetWorkUtils;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.roles.GroupRoleManager;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

/**
 * 根据群id 获取群成员信息的参数
 */
public class ReceiveEvent_GetGroupMemberInfos extends ReceiveEvent_Base{
    private static final String EVENT_GET_GROUP_MEMBER = "im_event_query_group_members";
    private static final String DISPOSE_GET_GROUP_MEMBER = "getGroupMember";

    private static final String PARAM_KEY_GID = "gid";

    private static final String RESULT_KEY_RESULT_CODE = "retCode";
    private static final String RESULT_KEY_RESULT_MSG = "retMsg";
    private static final String RESULT_KEY_MEMBER_INFOS = "gMemberInfos";
    private static final String RESULT_KEY_UID = "uid";
    private static final String RESULT_KEY_ROLE = "role";
    private static final String RESULT_KEY_ROLEID = "roleId";
    private static final String RESULT_KEY_ROLEINFOS = "roleInfos";
    /**
     * Same key text as RESULT_KEY_ROLEID, but used in the role maps rather than the member maps.
     */
    private static final String RESULT_KEY_ROLE_ID = "roleId";
    private static final String RESULT_KEY_ROLENAME = "roleName";
    private static final String RESULT_KEY_ROLE_PERMISSION = "permission";

    private static final int SUCCESS = 0;
    private static final int FAILD = -1;

    public ReceiveEvent_GetGroupMemberInfos() {
        super(EVENT_GET_GROUP_MEMBER, DISPOSE_GET_GROUP_MEMBER, true);
    }

    /**
     * Role definitions are fetched for every call, even on failure with a null or empty gid;
     * toBlocking().first() blocks until the first emission and throws if none arrives.
     */
    private MapScriptable result(Context context, String gid, int retCode, String retMsg, ArrayList<GroupMember> members) {
        MapScriptable res = new MapScriptable();
        res.put(RESULT_KEY_RESULT_CODE, retCode);
        res.put(RESULT_KEY_RESULT_MSG, retMsg);

        ArrayList<Map<String, String>> memberInfos = new ArrayList<>();
        if (members != null) {
            for (GroupMember groupMember : members) {
                Map<String, String> memberInfo = new HashMap<>();
                memberInfo.put(RESULT_KEY_UID, groupMember.getUri());
                // Grade and roleId are numbers turned into strings so every member map holds only
                // strings.
                memberInfo.put(RESULT_KEY_ROLE, String.valueOf(groupMember.getGrade()));
                memberInfo.put(RESULT_KEY_ROLEID, String.valueOf(groupMember.getRoleId()));
                memberInfos.add(memberInfo);
            }
        }
        res.put(RESULT_KEY_MEMBER_INFOS, memberInfos);


        List<RoleInfo> roleInfos = GroupRoleManager.INSTANCE.getGroupRolesObservable(context, gid)
                .toBlocking().first();
        res.put(RESULT_KEY_ROLEINFOS, getRoleInfoList(roleInfos));

        return res;
    }

    private List<Map<String, String>> getRoleInfoList(List<RoleInfo> roleInfos) {
        List<Map<String, String>> roleInfoResultList = new ArrayList<>();
        // The list is filled only when there are two or more roles; a group with exactly one role
        // gets an empty list.
        if (roleInfos != null && roleInfos.size() > 1) {
            for (RoleInfo roleInfo : roleInfos) {
                Map<String, String> roleInfoMap = new HashMap<>();
                roleInfoMap.put(RESULT_KEY_ROLE_ID, roleInfo.getId() + "");
                roleInfoMap.put(RESULT_KEY_ROLENAME, roleInfo.getName());
                roleInfoMap.put(RESULT_KEY_ROLE_PERMISSION, getPermListString(roleInfo.getPermList()));
                roleInfoResultList.add(roleInfoMap);
            }
        }
        return roleInfoResultList;
    }

    /**
     * Joins permissions with commas and no trailing separator, e.g. ["a","b","c"] gives "a,b,c";
     * null or empty gives "".
     */
    private String getPermListString(List<String> permList) {
        StringBuilder builder = new StringBuilder();
        if(permList != null && permList.size() > 0) {
            for (int i = 0; i < permList.size(); i ++) {
                if (i == permList.size() - 1) {
                    builder.append(permList.get(i));
                } else {
                    builder.append(permList.get(i) + ",");
                }
            }
        }
        return builder.toString();
    }

    private MapScriptable getGroupMemberCount(Context context, MapScriptable params) {
        // Assumes gid arrives as a String; another type throws ClassCastException before any
        // result is built.
        String sgid = (String) params.get(PARAM_KEY_GID);
        MapScriptable result = null;
        if (TextUtils.isEmpty(sgid)) {
            Logger.w("ReceiveEvent_GetGroupMemberInfos", "gid is empty");
            result = result(context, sgid, FAILD, "gid is empty", null);
        } else {
            try {
                // A non-numeric gid is caught below and reported as -1 with the exception message.
                long lgid = Long.parseLong(sgid);
                // 本地没有的话再获取此群
                Group group = _IMManager.instance.getMyGroups().getLocalGroupByGid(lgid);
                if (group == null) {
                    group = _IMManager.instance.getMyGroups().getGroup(lgid);
                }
                if (group != null) {
                    if (NetWorkUtils.isNetworkAvaiable(context)) {
                        // 如果有网，更新群成员
                        try {
                            // A failed refresh is swallowed, so the reply falls back to whatever
                            // members are already stored.
                            _IMManager.instance.getMyGroups().updateGroupMember(lgid);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    ArrayList<GroupMember> groupMembers = new ArrayList<>();
                    // Members are read from the database after the optional refresh, so an online
                    // call reflects the latest update.
                    groupMembers.addAll(group.getMembersAllFromDb());
                    result = result(context, sgid, SUCCESS, "", groupMembers);
                } else {
                    result = result(context, sgid, FAILD, "group is not exist", null);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Logger.w("ReceiveEvent_GetGroupMemberInfos", e.getMessage());
                result = result(context, sgid, FAILD, e.getMessage(), null);
            }
        }
        return result;
    }

    @Override
    public MapScriptable onRecieveEvent(Context context, MapScriptable mapScriptable) {
        return getGroupMemberCount(context, mapScriptable);
    }
}
