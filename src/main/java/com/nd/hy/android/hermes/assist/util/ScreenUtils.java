/*
 * Reads the screen's pixel size from the context's display metrics, and converts dp values to
 * pixels by passing them to DisplayUtil2.dpToPx.
 */
package com.nd.hy.android.hermes.assist.util;

import android.content.Context;
import com.nd.module_popmenu.util.DisplayUtil2;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Screen sizes and density conversions.
 */
public final class ScreenUtils {

    private ScreenUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** The screen size in pixels, as {width, height}. */
    public static int[] getScreenSize(Context context) {
        android.util.DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Index 0 holds the width and index 1 the height, both in pixels as the metrics report
        // them.
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    /**
     * dip2px and dp2px make the same call, so they always return the same value.
     */
    public static int dip2px(Context context, float dp) {
        return DisplayUtil2.dpToPx(context, dp);
    }

    public static int dp2px(Context context, float dp) {
        return DisplayUtil2.dpToPx(context, dp);
    }
}
