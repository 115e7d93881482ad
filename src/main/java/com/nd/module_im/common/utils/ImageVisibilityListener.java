/*
 * Glide RequestListener that ties an ImageView's visibility to the load outcome: a failed load
 * sets the view to GONE and a ready resource sets it to VISIBLE. The model is cast to String and
 * the resource to GlideDrawable before delegating.
 */
package com.nd.module_im.common.utils;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.nd.sdp.imapp.fix.Hack;

final class ImageVisibilityListener implements RequestListener {
    final ImageView view;

    ImageVisibilityListener(ImageView view) {
        this.view = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean onException(Exception e, Object model, Target target, boolean isFirstResource) {
        return hideOnFailure(e, (String) model, target, isFirstResource);
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, boolean isFirstResource, boolean isFromMemoryCache) {
        return showOnReady((GlideDrawable) resource, (String) model, target, isFirstResource, isFromMemoryCache);
    }

    public boolean hideOnFailure(Exception e, String obj, Target<GlideDrawable> target, boolean isFirstResource) {
        // Returning false leaves Glide to handle the failure as usual, such as applying an error
        // placeholder; this callback only adds the visibility change.
        view.setVisibility(View.GONE);
        return false;
    }

    public boolean showOnReady(GlideDrawable resource, String obj, Target<GlideDrawable> target, boolean isFirstResource, boolean isFromMemoryCache) {
        // Returning false lets Glide set the resource on the target itself.
        view.setVisibility(View.VISIBLE);
        return false;
    }
}
