/*
 * Map step inside RoleQueryFunc. It stores the fetched RoleInfo under "group_member_role_info" in
 * the detail map captured at construction and returns that same map, so detail, member and role
 * data travel on as one object.
 */
package com.nd.module_im.group.setting.presenter;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;

import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;
import rx.functions.Func1;

/**
 * merge role info into the detail map
 */
class RoleMergeFunc implements Func1<RoleInfo, Map<String, Object>> {

    final RoleQueryFunc owner;
    final Map map;

    RoleMergeFunc(RoleQueryFunc owner, Map map) {
        this.owner = owner;
        this.map = map;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Map<String, Object> call(RoleInfo roleInfo) {
        return mergeRoleInfo(roleInfo);
    }

    public Map<String, Object> mergeRoleInfo(RoleInfo roleInfo) {
        map.put("group_member_role_info", roleInfo);
        return map;
    }
}
