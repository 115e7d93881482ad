/*
 * An image-loader listener for one avatar load. When that load fails, it swaps in the owning
 * manager's default avatar. A successful load is left as shown.
 */
package com.nd.module_im.viewInterface.common;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import com.nd.sdp.imapp.fix.Hack;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Shows the manager's default avatar when the avatar at {@code uri} cannot be loaded.
 */
class AvatarLoadingListener extends SimpleImageLoadingListener {
    final AbstractAvatarManager manager;
    final String uri;

    AvatarLoadingListener(AbstractAvatarManager manager, String uri) {
        this.manager = manager;
        this.uri = uri;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // Only a failure for the uri this listener was made for replaces the image. A failure for
        // any other uri, a null uri, or a view that is not an ImageView leaves the view alone.
        if (view instanceof ImageView && uri != null && uri.equals(imageUri)) {
            ImageLoader.getInstance().displayImage(manager.getDefaultDisplayUri(), (ImageView) view, manager.getOption(false));
        }
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
    }
}
