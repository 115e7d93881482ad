package com.nd.hy.android.commons.util.display;

import android.content.Context;

/**
 * Converts density-independent pixels to pixels of the device's screen.
 */
public final class DisplayUtil {

    private DisplayUtil() {
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
