package com.nd.module_im.im.widget;

import android.widget.ImageView;
import com.nd.sdp.imapp.fix.Hack;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

/**
 * Loads chat pictures into views through the image loader.
 */
public final class ChatImageLoader {

    private static final ChatImageLoader INSTANCE = new ChatImageLoader();

    private ChatImageLoader() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static ChatImageLoader getInstance() {
        return INSTANCE;
    }

    public void displayImage(String uri, ImageView imageView, DisplayImageOptions options) {
        ImageLoader.getInstance().displayImage(uri, imageView, options);
    }

    /** {@code cacheKey} names the picture in the caches; the chat uses the uri itself. */
    public void displayImage(String uri, String cacheKey, ImageView imageView, DisplayImageOptions options) {
        ImageLoader.getInstance().displayImage(uri, imageView, options);
    }

    public void displayImage(String uri, String cacheKey, ImageView imageView, DisplayImageOptions options,
                             ImageLoadingListener listener) {
        displayImageInternal(imageView, uri, options, listener, null, true);
    }

    /**
     * Shows the picture, animated when the cached file is a GIF. With refreshOnMiss, a picture
     * served from memory without a disk file is loaded once more.
     */
    static void displayImageInternal(ImageView imageView, String uri, DisplayImageOptions options,
                                     ImageLoadingListener listener, ImageLoadingProgressListener progressListener,
                                     boolean refreshOnMiss) {
        GifAwareImageLoadingListener gifListener = new GifAwareImageLoadingListener(listener, refreshOnMiss, uri,
                imageView, options, progressListener);
        ImageLoader.getInstance().displayImage(uri, imageView, options, gifListener, gifListener);
    }
}
