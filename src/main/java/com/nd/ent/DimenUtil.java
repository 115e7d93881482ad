package com.nd.ent;

import android.content.Context;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Reads dimension resources in pixels.
 */
public final class DimenUtil {

    private DimenUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** The dimension resource in whole pixels (rounded as the framework does for sizes). */
    public static int getDimensionPx(Context context, int dimenRes) {
        return context.getResources().getDimensionPixelSize(dimenRes);
    }
}
