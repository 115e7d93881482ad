/*
 * Scales a bitmap to a target height while keeping its aspect ratio.
 */
package com.nd.sdp.im.common.utils.graphic;

import android.graphics.Bitmap;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 图片工具
 */
public final class BitmapUtils {

    private BitmapUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 按高度等比缩放
     */
    public static Bitmap zoomByHeight(Bitmap bitmap, int height) {
        // A null bitmap, a non-positive height or a zero-height source returns the input
        // unchanged, which also avoids division by zero below.
        if (bitmap == null || height <= 0 || bitmap.getHeight() == 0) {
            return bitmap;
        }
        // Example: 200×100 scaled to height 50 gives a width of 200 × 0.5 = 100; Math.max keeps
        // very narrow results at least 1 pixel wide.
        int width = Math.max(1, Math.round(bitmap.getWidth() * (height / (float) bitmap.getHeight())));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
