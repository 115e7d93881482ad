package com.nd.hy.android.commons.util.device;

import android.app.Activity;
import android.graphics.Point;
import com.nd.sdp.imapp.fix.Hack;

/**
 * The size of the activity's window in pixels, as {width, height}.
 */
public final class WindowUtil {

    private WindowUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static int[] getWindowSize(Activity activity) {
        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(size);
        return new int[]{size.x, size.y};
    }
}
