package com.nd.hy.android.commons.util.device;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * The screen size in pixels, as {width, height}.
 */
public final class ScreenUtil {

    private ScreenUtil() {
    }

    public static int[] getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }
}
