package com.nd.hy.android.hermes.assist.util;

import android.content.Context;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Converts density-independent pixels to pixels of the device's screen.
 */
public final class DensityUtils {

    private DensityUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
