/*
 * Image view for a birthday entry: setting a record loads the icon named by the record's dentry id
 * into this view, with the shared icon placeholder and error image.
 */
package com.nd.sdp.userinfoview.single.internal.view.types;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.sdk.entity.DBUserInfo;
import com.nd.sdp.userinfoview.single.internal.view.types.s.ISupper;

final class ParticleBirthday extends ISupper {

    ParticleBirthday(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void setDbUserInfo(DBUserInfo info) {
        super.setDbUserInfo(info);
        ParticleUtil.loadIcon(info.getDentryId(), this);
    }

    @Override
    public String getDbUserInfoType() {
        return "BIRTHDAY";
    }
}
