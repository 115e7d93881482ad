/*
 * Image-loading contract that hides the library behind the module's own option, listener and size
 * types. init takes a configuration, and isInited reports whether init has happened. Asynchronous
 * loads report through listener callbacks, while loadImageSync returns the bitmap directly.
 */
package com.nd.smartcan.selfimageloader.core;

import android.graphics.Bitmap;
import android.widget.ImageView;

import java.io.File;

/**
 * The content-service image loader.
 */
public interface ICsImageLoader {

    void init(CsImageLoaderConfiguration configuration);

    boolean isInited();

    void displayImage(String uri, ImageView imageView, CsDisplayImageOptions options, CsImageLoadingListener listener);

    void loadImage(String uri, CsImageLoadingListener listener);

    void loadImage(String uri, CsDisplayImageOptions options, CsImageLoadingListener listener);

    Bitmap loadImageSync(String uri, CsTargetImageSize targetImageSize, CsDisplayImageOptions options);

    boolean removeFromMemCache(String uri);

    boolean removeFromDiscCache(String uri, CsDisplayImageOptions options);

    File getDiscCacheFile(String uri, CsDisplayImageOptions options);
}
