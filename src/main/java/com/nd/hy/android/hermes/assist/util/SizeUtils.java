package com.nd.hy.android.hermes.assist.util;

import android.content.Context;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Converts an image size in source pixels to screen pixels, limited to the screen width.
 */
public final class SizeUtils {

    private SizeUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static int convertSize(Context context, int size) {
        android.util.DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int px = (int) (size * dm.density / 2 + 0.5f);
        return Math.min(px, dm.widthPixels);
    }
}
