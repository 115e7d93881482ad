/*
 * Static pixel conversions: dpToPx hands the work to DisplayUtil2, and dimenToPx reads a dimension
 * resource in whole pixels through getDimensionPixelSize.
 */
package com.nd.ent;

import android.content.Context;
import com.nd.module_popmenu.util.DisplayUtil2;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Converts density-independent sizes and dimension resources to pixels.
 */
public final class DisplayUtil {

    private DisplayUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static int dpToPx(Context context, float dp) {
        return DisplayUtil2.dpToPx(context, dp);
    }

    public static int dimenToPx(Context context, int dimenRes) {
        return context.getResources().getDimensionPixelSize(dimenRes);
    }
}
