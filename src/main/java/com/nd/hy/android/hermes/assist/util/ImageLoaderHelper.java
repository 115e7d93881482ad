/*
 * Builds one set of Universal Image Loader options per constant for showing user faces, on the
 * first request, then reuses it; the two constants differ only in whether the face is drawn
 * rounded.
 */
package com.nd.hy.android.hermes.assist.util;

import android.graphics.Bitmap;

import com.nd.hy.android.hermes.assist.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * Universal Image Loader display options of the user faces: round or square, cached in memory
 * and on disk, with the default face while loading or on failure.
 */
public enum ImageLoaderHelper {
    USER_FACE(false),
    CIRCLE_USER_fACE(true);

    private final boolean circle;
    private DisplayImageOptions options;

    ImageLoaderHelper(boolean circle) {
        this.circle = circle;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Synchronized so that concurrent first calls build a single options object; RGB_565 takes two
     * bytes per pixel, half of what ARGB_8888 takes.
     */
    public synchronized DisplayImageOptions getOptions() {
        if (options == null) {
            DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.assist_default_user_face)
                    .showImageForEmptyUri(R.drawable.assist_default_user_face)
                    .showImageOnFail(R.drawable.assist_default_user_face)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .bitmapConfig(Bitmap.Config.RGB_565);
            if (circle) {
                // A 1000-pixel corner radius covers half the side of any square face up to 2000
                // pixels wide, so such a face is drawn as a circle.
                builder.displayer(new RoundedBitmapDisplayer(1000));
            }
            options = builder.build();
        }
        return options;
    }
}
