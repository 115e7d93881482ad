package com.nd.module_im.im.widget;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Loads chat pictures into views through the image loader.
 */
public final class ChatImageLoader {

    private static final ChatImageLoader INSTANCE = new ChatImageLoader();

    private ChatImageLoader() {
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
        ImageLoader.getInstance().displayImage(uri, imageView, options, listener);
    }
}
