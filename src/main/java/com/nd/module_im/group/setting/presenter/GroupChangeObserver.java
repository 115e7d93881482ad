/*
 * Listens to SDK group events and acts only on those for the presenter's group; events for other
 * groups are ignored. Removal of that group closes the settings view. An info change hands the
 * pushed map to onDetailLoaded, which adds the member and role data before showing it.
 */
package com.nd.module_im.group.setting.presenter;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;

import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupChangeObserverAdapter;

/**
 * 群变化观察者
 */
class GroupChangeObserver extends GroupChangeObserverAdapter {

    final GroupSettingPresenter presenter;

    GroupChangeObserver(GroupSettingPresenter presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onRemoveGroup(long gid) {
        if (gid == presenter.groupId) {
            presenter.view.close();
        }
    }

    @Override
    public void onGroupInfoChange(Group tgroup, Map<String, Object> map) {
        if (tgroup.getGid() == presenter.groupId) {
            presenter.onDetailLoaded(map);
        }
    }

}
