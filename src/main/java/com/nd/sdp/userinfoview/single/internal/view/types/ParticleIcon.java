/*
 * Image view for an icon entry that loads its picture from the record's dentry id. When the dentry
 * id is empty, the record's text is used as the id instead, so an empty id with text abc loads
 * abc.
 */
package com.nd.sdp.userinfoview.single.internal.view.types;

import android.content.Context;

import com.nd.ent.TextUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.sdk.entity.DBUserInfo;
import com.nd.sdp.userinfoview.single.internal.view.types.s.ISupper;

final class ParticleIcon extends ISupper {

    ParticleIcon(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void setDbUserInfo(final DBUserInfo info) {
        super.setDbUserInfo(info);
        String dentryId = mInfo.getDentryId();
        if (TextUtil.isEmpty(dentryId)) {
            dentryId = mInfo.getText();
        }
        ParticleUtil.loadIcon(dentryId, this);
    }

    @Override
    public String getDbUserInfoType() {
        return "ICON";
    }
}
