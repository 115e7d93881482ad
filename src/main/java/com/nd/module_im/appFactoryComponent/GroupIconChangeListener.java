/*
 * When the group library reports a changed group icon, drops the matching cached avatar entry so
 * the old icon is not served from the avatar cache.
 */
package com.nd.module_im.appFactoryComponent;

import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.contact.group.GroupFactory;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

/**
 * 群组头像监听
 */
class GroupIconChangeListener implements GroupFactory.OnGroupIconChangeListener {
    private final IMComponent component;

    GroupIconChangeListener(IMComponent component) {
        this.component = component;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onGroupIconChanged(String path) {
        // The reported path serves as the cache key under the GROUP entity type.
        AvatarManger.instance.removeCache(EntityGroupType.GROUP, path);
    }
}
