/*
 * Pixel conversion and status bar height helpers for the draggable tip.
 */
package com.nd.android.draggabletip;

import android.content.Context;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

public class ViewUtils {
    public static float dpToPx(float dp, Context context) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
    /**
     * Returns the top of the window's visible display frame, or 0 for a null view.
     */
    public static int getStatusBarHeight(View view) {
        if (view == null) return 0;
        Rect frame = new Rect();
        view.getWindowVisibleDisplayFrame(frame);
        return  frame.top;
    }
}
