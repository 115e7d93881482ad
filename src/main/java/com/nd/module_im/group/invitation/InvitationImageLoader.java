package com.nd.module_im.group.invitation;

import android.widget.ImageView;
import com.nd.sdp.imapp.fix.Hack;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Shows invitation thumbs (local files or urls) through the universal image loader; null options
 * use the default ones (cached in memory and on disk).
 */
public final class InvitationImageLoader {

    private static final DisplayImageOptions DEFAULT_OPTIONS = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();

    private InvitationImageLoader() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void displayImage(String uri, ImageView imageView, DisplayImageOptions options) {
        ImageLoader.getInstance().displayImage(uri, imageView, options == null ? DEFAULT_OPTIONS : options);
    }
}
