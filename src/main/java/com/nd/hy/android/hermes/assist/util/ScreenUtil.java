package com.nd.hy.android.hermes.assist.util;

import android.content.Context;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Screen sizes and density conversions.
 */
public final class ScreenUtil {

    private ScreenUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** The screen size in pixels, as {width, height}. */
    public static int[] getScreenSize(Context context) {
        android.util.DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }
}
