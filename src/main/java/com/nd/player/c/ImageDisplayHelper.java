/*
 * Shows images in ImageViews through Universal Image Loader and swaps the static bitmap for an
 * animated GifDrawable when the disk-cached file is a GIF. displayWithCallback wraps an
 * ImageLoadingCallback into the loader's listener types and hands them through displayImage to
 * displayInternal. displayInternal registers its own adapter with ImageLoader, which forwards
 * events to the caller's listener and inspects the disk cache on completion. If no cached file is
 * found, it clears the memory-cache entry and requests the image once more. isGifFile supplies the
 * signature test for the GIF decision.
 */
package com.nd.player.c;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.nd.player.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Description: Wrapper of image display, with GIF support.
 */
public class ImageDisplayHelper {

    /**
     * Shared options for callback-based display: a failure drawable for empty or failed URIs, both
     * caches on, RGB_565 bitmaps and EXACTLY scaling. Disk caching is what gives displayInternal a
     * file to test for GIF.
     */
    public static final DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(null)
            .showImageForEmptyUri(R.drawable.interactionplayer_img_failure)
            .showImageOnFail(R.drawable.interactionplayer_img_failure)
            .cacheOnDisk(true)
            .cacheInMemory(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.EXACTLY)
            .build();


    /**
     * Adapts the loader's listeners to ImageLoadingCallback. onLoadingComplete also receives the
     * url passed in here, alongside the uri the loader reports.
     */
    public static void displayWithCallback(final ImageView imageView, final String url, final ImageLoadingCallback callback) {
        displayImage(imageView, url, defaultOptions, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {
                if (callback != null) {
                    callback.onLoadingStarted(s, view);
                }
            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                if (callback != null) {
                    callback.onLoadingFailed(s, view, failReason);
                }
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                if (callback != null) {
                    callback.onLoadingComplete(s, view, bitmap, url);
                }
            }

            @Override
            public void onLoadingCancelled(String s, View view) {
                if (callback != null) {
                    callback.onLoadingCancelled(s, view);
                }
            }

            public void onLoadingProgress(long l, long l2) {
                if (callback != null) {
                    callback.onLoadingProgress(l, l2);
                }
            }
        }, new ImageLoadingProgressListener() {
            @Override
            public void onProgressUpdate(String imageUri, View view, int current, int total) {
                if (callback != null) {
                    callback.onDownloadProgress(imageUri, view, current, total);
                }
            }
        });
    }


    /**
     * Always starts with retry enabled, allowing one redisplay when the disk cache has no file.
     */
    public static void displayImage(ImageView imageView, String uri, DisplayImageOptions options,
                                     final com.nostra13.universalimageloader.core.listener.ImageLoadingListener listener,
                                     final ImageLoadingProgressListener progressListener) {
        displayInternal(imageView, uri, options, listener, progressListener, true);
    }


    private static void displayInternal(final ImageView imageView, final String uri, final DisplayImageOptions options,
                                        final com.nostra13.universalimageloader.core.listener.ImageLoadingListener listener,
                                        final ImageLoadingProgressListener progressListener,
                                        final boolean retry) {

        // The caller's listener is wrapped rather than passed on, so completion can be intercepted
        // for the GIF and retry handling below.
        ImageLoader.getInstance().displayImage(uri, imageView, options, new com.nostra13.universalimageloader.core.listener.ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {
                if (listener != null) {
                    listener.onLoadingStarted(s, view);
                }
            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                if (listener != null) {
                    listener.onLoadingFailed(s, view, failReason);
                }
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                // Check Gif
                File file = DiskCacheUtils.findInCache(s, ImageLoader.getInstance().getDiskCache());
                // If the cached file exists it is tested for GIF. Otherwise, on the first attempt,
                // the memory-cache entry is removed so the repeated request cannot be answered
                // from memory, and displayInternal runs again with retry false.
                if (file != null && file.exists()) {
                    if (isGifFile(file.getAbsolutePath())) {
                        // On success the GifDrawable replaces the bitmap the loader already set
                        // and plays once. On IOException or OutOfMemoryError the error is only
                        // printed and the static bitmap stays.
                        try {
                            pl.droidsonroids.gif.GifDrawable gifDrawable = new pl.droidsonroids.gif.GifDrawableBuilder().from(file).build();
                            gifDrawable.setLoopCount(1);
                            imageView.setImageDrawable(gifDrawable);
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (OutOfMemoryError e) {
                            e.printStackTrace();
                        }
                    }
                    // Completion is forwarded whether or not the file was a GIF, with the loader's
                    // bitmap rather than the drawable.
                    if (listener != null) {
                        listener.onLoadingComplete(s, view, bitmap);
                    }
                } else {
                    // Cache file in disk cache does not exist.
                    if (retry) {
                        // remove first
                        MemoryCacheUtils.removeFromCache(uri, ImageLoader.getInstance().getMemoryCache());
                        // redisplay
                        displayInternal(imageView, uri, options, listener, progressListener, false);
                    } else if (listener != null) {
                        // Reached only on the retried call, so the recursion stops after one
                        // level.
                        listener.onLoadingComplete(s, view, bitmap);
                    }
                }
            }

            @Override
            public void onLoadingCancelled(String s, View view) {
                if (listener != null) {
                    listener.onLoadingCancelled(s, view);
                }
            }

            public void onLoadingProgress(long l, long l2) {
                // UIL 1.9 listeners have no onLoadingProgress; progress goes to the progress listener.
            }
        }, progressListener);
    }

    /**
     * Callback type for displayWithCallback; onDownloadProgress receives the loader's byte
     * progress for the download.
     */
    public interface ImageLoadingCallback {
        void onLoadingStarted(String s, View view);

        void onLoadingFailed(String s, View view, FailReason failReason);

        void onLoadingComplete(String s, View view, Bitmap bitmap, String originUrl);

        void onLoadingCancelled(String s, View view);

        void onLoadingProgress(long l, long l2);

        void onDownloadProgress(String imageUri, View view, long current, long total);
    }

    /**
     * Reads the first three bytes and compares them case-insensitively with "gif", the start of
     * the GIF signature. An empty path, a missing or unreadable file, or one shorter than three
     * bytes (unread bytes stay zero) gives false, and the stream is closed in every case.
     */
    public static boolean isGifFile(String filepath) {
        if (!TextUtils.isEmpty(filepath)) {
            InputStream is = null;
            try {
                is = new FileInputStream(filepath);
                byte[] b = new byte[3];
                is.read(b);
                String type = new String(b);
                return type.equalsIgnoreCase("gif");
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return false;
    }


}
