/*
 * Static display helpers that read screen size and density from a context's resources, convert dp
 * to pixels using a density cached on first use, and call Display.getCurrentSizeRange by
 * reflection, reporting failure rather than throwing.
 */
package com.nd.module_popmenu.util;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;

import java.lang.reflect.Method;

public final class DisplayUtil2 {
    /**
     * Stays 0 until the first dpToPx call stores the density.
     */
    private static float cachedDensity;
    private static float cachedScale;

    static {
        DisplayUtil2.cachedDensity = 0;
        DisplayUtil2.cachedScale = 0;
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static float getDensity(Context context) {
        return DisplayUtil2.getDisplayMetrics(context).density;
    }

    public static int getScreenWidth(Context context) {
        return DisplayUtil2.getDisplayMetrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return DisplayUtil2.getDisplayMetrics(context).heightPixels;
    }

    /**
     * 将dp转换成px
     */
    public static int dpToPx(final Context context, final float dpValue) {
        // Once a positive density is cached it is reused for every later call, whichever context
        // is passed. Adding 0.5 rounds halves up: 25 dp at density 1.5 gives (int) 38.0 = 38.
        if (DisplayUtil2.cachedDensity > 0) {
            return (int) (DisplayUtil2.cachedDensity * dpValue + 0.5f);
        }

        DisplayUtil2.cachedDensity = DisplayUtil2.getDensity(context);
        return (int) (DisplayUtil2.cachedDensity * dpValue + 0.5f);
    }

    /**
     * Calls Display.getCurrentSizeRange via reflection.
     *
     * @param display The Display object.
     * @param outSmallestSize First output point passed to getCurrentSizeRange.
     * @param outLargestSize Second output point passed to getCurrentSizeRange.
     * @return true if the call succeeded, false otherwise.
     */
    public static boolean getDisplaySizeRange(final Display display, final Point outSmallestSize, final Point outLargestSize) {
        // Below that API level, or on any reflection error, returns false and leaves both points
        // untouched so callers fall back to other metrics.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            try {
                Method getCurrentSizeRange = Class.forName("android.view.Display").getMethod("getCurrentSizeRange", new Class[] { Point.class, Point.class });
                getCurrentSizeRange.invoke(display, outSmallestSize, outLargestSize);
                return true;
            } catch (Exception e) {
            }
        }
        return false;
    }
}
