/*
 * Label-style particle that differs from ParticleTextSuper only in the background drawable it
 * builds and in reporting "LABEL" as its info type.
 */
package com.nd.sdp.userinfoview.single.internal.view.types;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import com.nd.sdp.imapp.fix.Hack;

/** Label particle: the text on a tag-shaped background of the background color. */
public class ParticleLabel extends ParticleTextSuper {
    public ParticleLabel(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @NonNull
    @Override
    Drawable getBackground(int bg) {
        float density = getContext().getResources().getDisplayMetrics().density;
        // The radius is 4 dp converted to pixels, e.g. 8 px at density 2.0, which is twice
        // ParticleText's radius.
        return ParticleUtil.getRoundBg(density * 4f, bg);
    }

    @Override
    public String getDbUserInfoType() {
        return "LABEL";
    }
}
