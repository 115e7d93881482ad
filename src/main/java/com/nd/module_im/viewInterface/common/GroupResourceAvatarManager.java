/*
 * An avatar manager for groups. A numeric group id becomes a content-service avatar uri, and
 * anything else falls back to the default avatar. A click opens the group's settings screen.
 */
package com.nd.module_im.viewInterface.common;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import com.nd.module_im.group.setting.activity.GroupSettingActivity;
import com.nd.sdp.imapp.fix.Hack;

import com.nd.smartcan.content.CsManager;

/**
 * Group avatars: the group's picture on the content service under its gid, the group face meanwhile.
 * A tap opens the group's detail.
 */
public class GroupResourceAvatarManager extends AbstractAvatarManager {

    public GroupResourceAvatarManager(int defaultAvatarRes) {
        super(defaultAvatarRes);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getDisplayUri(String id) {
        return getDisplayUri(id, null);
    }

    @Override
    public String getDisplayUri(String id, CsManager.CS_FILE_SIZE size) {
        // The isDigitsOnly check keeps Long.parseLong from throwing on an id such as "abc". An
        // empty or null id also gets the default. When no size is given, SIZE_80 is requested.
        if (TextUtils.isEmpty(id) || !TextUtils.isDigitsOnly(id)) {
            return getDefaultDisplayUri();
        }
        return CsManager.getRealAvatar(Long.parseLong(id), null, size != null ? size.getSize() : CsManager.CS_FILE_SIZE.SIZE_80.getSize());
    }

    @Override
    public void clickAvatar(Context context, String uri, Bundle extra) {
        // Unlike getDisplayUri, this parses without a check, so uri must be the numeric group id.
        GroupSettingActivity.start(context, Long.parseLong(uri));
    }
}
