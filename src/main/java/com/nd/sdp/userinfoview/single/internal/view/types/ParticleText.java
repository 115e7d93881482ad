package com.nd.sdp.userinfoview.single.internal.view.types;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import com.nd.sdp.imapp.fix.Hack;

/** Text particle: the text on a rectangle of the background color with slightly rounded corners. */
public class ParticleText extends ParticleTextSuper {
    public ParticleText(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @NonNull
    @Override
    Drawable getBackground(int bg) {
        float density = getContext().getResources().getDisplayMetrics().density;
        return ParticleUtil.getRoundBg(density * 2f, bg);
    }
}
