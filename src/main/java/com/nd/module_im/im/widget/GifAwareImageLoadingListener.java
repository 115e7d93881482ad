/*
 * Decorates Universal Image Loader callbacks for chat images. Start, failure, cancel and progress
 * pass straight through. Only completion adds work, choosing among three cases by whether the
 * loaded file is in the disk cache and by refreshOnMiss. The refresh case calls back into
 * ChatImageLoader.displayImageInternal with the stored uri, options and listeners.
 */
package com.nd.module_im.im.widget;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nd.module_im.im.util.ImageFileUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;

import java.io.File;
import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifDrawableBuilder;

/**
 * Wraps a caller's ImageLoadingListener (and progress listener) and forwards each callback when one is set. On completion,
 * if the disk-cached file is a GIF, it puts an animated GifDrawable into imageView.
 */
final class GifAwareImageLoadingListener implements ImageLoadingListener, ImageLoadingProgressListener {
    final String imageUri;
    final ImageView imageView;
    final ImageLoadingListener listener;
    final ImageLoadingProgressListener progressListener;
    /**
     * When true, a completion with no disk-cached file triggers a reload instead of reporting
     * completion.
     */
    final boolean refreshOnMiss;
    final DisplayImageOptions options;

    GifAwareImageLoadingListener(ImageLoadingListener listener, boolean refreshOnMiss, String imageUri, ImageView imageView, DisplayImageOptions options, ImageLoadingProgressListener progressListener) {
        this.listener = listener;
        this.refreshOnMiss = refreshOnMiss;
        this.imageUri = imageUri;
        this.imageView = imageView;
        this.options = options;
        this.progressListener = progressListener;
    }

    {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onLoadingStarted(String imageUrl, View view) {
        if (this.listener != null) {
            this.listener.onLoadingStarted(imageUrl, view);
        }
    }

    @Override
    public void onLoadingFailed(String imageUrl, View view, FailReason failReason) {
        if (this.listener != null) {
            this.listener.onLoadingFailed(imageUrl, view, failReason);
        }
    }

    @Override
    public void onLoadingComplete(String imageUrl, View view, Bitmap loadedImage) {
        // The disk-cache lookup uses the imageUrl the loader reports, not the stored imageUri.
        File file = DiskCacheUtils.findInCache(imageUrl, ImageLoader.getInstance().getDiskCache());
        if (file != null && file.exists()) {
            String filePath = file.getAbsolutePath();
            if (ImageFileUtils.isGifFile(filePath)) {
                try {
                    // The GifDrawable replaces the bitmap the loader already set. A read failure
                    // or an OutOfMemoryError leaves that bitmap showing, and the caller's listener
                    // is told in every case.
                    GifDrawable gif = new GifDrawableBuilder().from(file).build();
                    this.imageView.setImageDrawable(gif);
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (OutOfMemoryError outOfMemoryError) {
                    System.gc();
                    outOfMemoryError.printStackTrace();
                }
            }
            if (this.listener != null) {
                this.listener.onLoadingComplete(imageUrl, view, loadedImage);
            }
        } else if (this.refreshOnMiss) {
            // The memory-cache entry is removed first so the reload goes through the load path
            // instead of returning the cached bitmap at once.
            MemoryCacheUtils.removeFromCache(this.imageUri, ImageLoader.getInstance().getMemoryCache());
            // The last argument is false, and this branch sends no onLoadingComplete to the
            // caller's listener; that listener only hears from the reload.
            ChatImageLoader.displayImageInternal(this.imageView, this.imageUri, this.options, this.listener, this.progressListener, false);
        } else if (this.listener != null) {
            this.listener.onLoadingComplete(imageUrl, view, loadedImage);
        }
    }

    @Override
    public void onLoadingCancelled(String imageUrl, View view) {
        if (this.listener != null) {
            this.listener.onLoadingCancelled(imageUrl, view);
        }
    }

    @Override
    public void onProgressUpdate(String imageUri, View view, int current, int total) {
        if (this.progressListener != null) {
            this.progressListener.onProgressUpdate(imageUri, view, current, total);
        }
    }
}
