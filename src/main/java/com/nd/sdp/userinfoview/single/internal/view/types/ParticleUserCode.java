/*
 * Text entry for an organisation user code, drawn on a rounded background with a 100dp radius in
 * the record's background colour. It reports its own type string instead of TEXT, so the factory
 * reuses it only for ORG_USER_CODE records.
 */
package com.nd.sdp.userinfoview.single.internal.view.types;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;

import com.nd.sdp.imapp.fix.Hack;

final class ParticleUserCode extends ParticleTextSuper {

    ParticleUserCode(Context context) {
        super(context);
        setPadding(0, 0, 0, 0);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @NonNull
    @Override
    Drawable getBackground(int bg) {
        float density = getContext().getResources().getDisplayMetrics().density;

        return ParticleUtil.getRoundBg(density * 100f, bg);
    }

    @Override
    public int getType() {
        return 3;
    }

    @Override
    public String getDbUserInfoType() {
        return "ORG_USER_CODE";
    }
}
