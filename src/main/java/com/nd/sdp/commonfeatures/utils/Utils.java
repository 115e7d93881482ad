/*
 * Converts sizes for layout code: dp to pixels through DisplayUtil2, and a dimension resource to
 * sp for setTextSize.
 */
package com.nd.sdp.commonfeatures.utils;

import android.content.Context;
import com.nd.module_popmenu.util.DisplayUtil2;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 尺寸换算
 */
public final class Utils {

    private Utils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static int dipToPx(Context context, float dip) {
        return DisplayUtil2.dpToPx(context, dip);
    }

    /**
     * 尺寸资源换算成 sp 值（用于 setTextSize）
     */
    public static float getDiminesSpValue(Context context, int dimenResId) {
        float px = context.getResources().getDimension(dimenResId);
        // Dividing by scaledDensity removes density and font scaling; for example, 32px at
        // scaledDensity 2 gives 16sp.
        return px / context.getResources().getDisplayMetrics().scaledDensity;
    }
}
