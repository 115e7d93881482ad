/*
 * Wraps Universal Image Loader display calls so that exceptions are logged or printed instead of
 * thrown. Display options come from AvatarManager, built around a placeholder drawable resource.
 */
package com.nd.sdp.im.editwidget.utils;

import android.util.Log;
import android.widget.ImageView;

import com.nd.contentService.AvatarManager;
import com.nd.sdp.im.editwidget.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public final class ImageLoaderUtils {

    public static DisplayImageOptions getDisplayOptions(int resId, boolean cache) {
        return AvatarManager.createOptionsForImage(false, resId);
    }

    /**
     * Uses the default editwidget thumbnail drawable for the options. An error while building the
     * options is printed here, and an error while displaying is logged by displayImageWithOptions.
     */
    public static void displayImage3(String uri, ImageView imageView, ImageLoadingListener listener) {
        try {
            displayImageWithOptions(uri, imageView,
                    getDisplayOptions(R.drawable.editwidget_thumb_image_default, true), listener);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    public static void displayImageWithOptions(final String uri, final ImageView imageView,
                                               final DisplayImageOptions options, final ImageLoadingListener listener) {
        try {
            // displayImage starts the load and returns. Later load failures go to the listener,
            // not to this catch.
            ImageLoader.getInstance().displayImage(uri, imageView, options, listener);
        } catch (Exception e) {
            Log.e("TmImageLoaderUtils", "displayeImage error : " + e.toString());
        }
    }
}
