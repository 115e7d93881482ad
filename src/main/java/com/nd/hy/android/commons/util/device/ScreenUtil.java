/*
 * Reads the width and height in pixels from the display metrics of the context's resources, and
 * returns a new two-element array with the width first.
 */
package com.nd.hy.android.commons.util.device;

import android.content.Context;
import android.util.DisplayMetrics;
import com.nd.sdp.imapp.fix.Hack;

/**
 * The screen size in pixels, as {width, height}.
 */
public final class ScreenUtil {

    private ScreenUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static int[] getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }
}
