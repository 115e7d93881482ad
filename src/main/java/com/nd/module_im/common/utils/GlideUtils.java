/*
 * Loads a url into an ImageView with Glide, bound to the view's context. A null view is ignored,
 * and the url is passed as it is.
 */
package com.nd.module_im.common.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Image loading through Glide.
 */
public final class GlideUtils {

    private GlideUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void loadImage(ImageView view, String url) {
        if (view == null) {
            return;
        }
        Glide.with(view.getContext()).load(url).into(view);
    }
}
