package com.nd.hy.android.hermes.assist.util;

import android.content.Context;
import com.nd.module_popmenu.util.DisplayUtil2;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Converts density-independent pixels to pixels of the device's screen, as {@link DisplayUtil2} does.
 */
public final class DensityHelper {

    private DensityHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static int dpToPx(Context context, float dp) {
        return DisplayUtil2.dpToPx(context, dp);
    }
}
