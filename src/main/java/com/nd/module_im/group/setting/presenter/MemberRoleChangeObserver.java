/*
 * Reloads the settings detail without the loading indicator when a role change includes the
 * current user.
 */
package com.nd.module_im.group.setting.presenter;

import com.nd.module_im.IMGlobalVariable;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk.group.GroupMemberChangedObserverAdapter;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

/**
 * 群成员变化观察者
 */

class MemberRoleChangeObserver extends GroupMemberChangedObserverAdapter {

    final GroupSettingPresenter presenter;

    MemberRoleChangeObserver(GroupSettingPresenter presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onGroupMemberRoleChange(long gid, List<String> list, RoleInfo roleInfo) {
        // If the current uri appears more than once, loadDetail is called once per match, but its
        // guard stops a second load while the first is pending.
        for (String uri : list) {
            if (uri.equals(IMGlobalVariable.getCurrentUri())) {
                presenter.loadDetail(false);
            }
        }
    }
}
