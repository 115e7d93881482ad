/*
 * Screen width in pixels from the context's display metrics, or 0 for a null context.
 */
package com.nd.module_im.common.utils;

import android.content.Context;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Screen metrics.
 */
public final class DisplayUtil {

    private DisplayUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static int getScreenWidth(Context context) {
        return context == null ? 0 : context.getResources().getDisplayMetrics().widthPixels;
    }
}
