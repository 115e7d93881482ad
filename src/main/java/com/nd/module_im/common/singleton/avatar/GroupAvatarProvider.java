/*
 * Maps a group's entity type to its avatar manager. The GROUP and CNF types each get a
 * group-resource manager with the same face drawable, and P2P gets a P2P manager. Any other key,
 * including null, gets a new DefaultAvatarManager on every lookup, so getAvatarManager never
 * returns null here.
 */
package com.nd.module_im.common.singleton.avatar;

import com.nd.module_im.R;
import com.nd.module_im.viewInterface.common.DefaultAvatarManager;
import com.nd.module_im.viewInterface.common.GroupResourceAvatarManager;
import com.nd.module_im.viewInterface.common.IAvatarManager;
import com.nd.module_im.viewInterface.common.P2PAvatarManager;

import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

public class GroupAvatarProvider extends AbstractAvatarProvider<EntityGroupType> {

    @Override
    IAvatarManager getAvatarManager(EntityGroupType entityGroupType) {
        return findManager(entityGroupType);
    }

    public GroupAvatarProvider() {
        registerAvatarManager(EntityGroupType.GROUP, new GroupResourceAvatarManager(R.drawable.chat_group_face));
        registerAvatarManager(EntityGroupType.CNF, new GroupResourceAvatarManager(R.drawable.chat_group_face));
        registerAvatarManager(EntityGroupType.P2P, new P2PAvatarManager());
    }

    /**
     * An unregistered key is not stored, so each call for it builds a fresh DefaultAvatarManager
     * with no cache state kept between calls.
     */
    IAvatarManager findManager(EntityGroupType key) {
        IAvatarManager manager = managers.get(key);
        if (manager == null) {
            return new DefaultAvatarManager(key);
        }
        return manager;
    }

}
