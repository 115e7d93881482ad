package com.nd.module_im.psp.IMRelevant;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.nd.module_im.psp.ui.activity.PspInfoActivity;
import com.nd.module_im.viewInterface.common.AbstractAvatarManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.CsManager;

import nd.sdp.android.im.contact.psp.OfficialAccountWrapper;
import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;

/**
 * Official-account avatars, by account uri: the account's avatar (a full url, or a dentry id on
 * the content service), the default circle meanwhile. A tap opens the account's detail page.
 */
public class PspResourceAvatarManager extends AbstractAvatarManager {

    public PspResourceAvatarManager(int defaultAvatarRes) {
        super(defaultAvatarRes);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getDisplayUri(String id) {
        // No size preference: null is passed on to CsManager.
        return getDisplayUri(id, null);
    }

    @Override
    public String getDisplayUri(String id, CsManager.CS_FILE_SIZE size) {
        // An empty id skips the account lookup entirely.
        OfficialAccountDetail detail = TextUtils.isEmpty(id) ? null : OfficialAccountWrapper.getOfficialAccountByUri(id);
        if (detail == null || TextUtils.isEmpty(detail.getAvatar())) {
            return getDefaultDisplayUri();
        }
        String avatar = detail.getAvatar();
        if (avatar.startsWith("http://") || avatar.startsWith("https://")) {
            return avatar;
        }
        return CsManager.getDownCsUrlByRangeDen(avatar, size, null);
    }

    @Override
    public void clickAvatar(Context context, String uri, Bundle extra) {
        if (TextUtils.isEmpty(uri)) {
            return;
        }
        android.content.Intent intent = new android.content.Intent(context, PspInfoActivity.class);
        // The key PspInfoActivity accepts when it is started by uri.
        intent.putExtra("PSP_URI", uri);
        context.startActivity(intent);
    }
}
