/*
 * Implements ICsImageLoader by translating each call onto a private Universal Image Loader
 * instance. Module options are unwrapped to library options, module listeners are wrapped in
 * library listeners, and sizes become ImageSize. Because the instance belongs to this object, its
 * init, caches and settings are separate from the library's global getInstance() loader.
 */
package com.nd.smartcan.selfimageloader.core;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import com.nd.sdp.imapp.fix.Hack;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.io.File;

/**
 * {@link ICsImageLoader} on its own Universal Image Loader instance (separate from the app's).
 */
public class ICsImageLoaderImp implements ICsImageLoader {

    /**
     * The empty anonymous subclass reaches ImageLoader's protected constructor, so this object
     * gets its own loader rather than the shared singleton.
     */
    private final ImageLoader mLoader = new ImageLoader() {
    };

    public ICsImageLoaderImp() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Null options stay null, and the library then uses its default display options.
     */
    private static DisplayImageOptions opts(CsDisplayImageOptions o) {
        return o == null ? null : o.getOptions();
    }

    /**
     * Returns null for a null listener, so no adapter is made; otherwise each library callback
     * forwards to the module callback of the same name with the same arguments.
     */
    private static ImageLoadingListener wrap(final CsImageLoadingListener l) {
        if (l == null) {
            return null;
        }
        return new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                l.onLoadingStarted(imageUri, view);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                // FailReason becomes the string form of its type enum, so a type of NETWORK_DENIED
                // arrives as "NETWORK_DENIED"; a null reason gives null.
                l.onLoadingFailed(imageUri, view, failReason == null ? null : String.valueOf(failReason.getType()));
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                l.onLoadingComplete(imageUri, view, loadedImage);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                l.onLoadingCancelled(imageUri, view);
            }
        };
    }

    @Override
    public void init(CsImageLoaderConfiguration configuration) {
        // configuration must be non-null, because getConfiguration() is called on it directly.
        mLoader.init(configuration.getConfiguration());
    }

    @Override
    public boolean isInited() {
        return mLoader.isInited();
    }

    @Override
    public void displayImage(String uri, ImageView imageView, CsDisplayImageOptions options, CsImageLoadingListener listener) {
        mLoader.displayImage(uri, imageView, opts(options), wrap(listener));
    }

    @Override
    public void loadImage(String uri, CsImageLoadingListener listener) {
        mLoader.loadImage(uri, wrap(listener));
    }

    @Override
    public void loadImage(String uri, CsDisplayImageOptions options, CsImageLoadingListener listener) {
        mLoader.loadImage(uri, opts(options), wrap(listener));
    }

    @Override
    public Bitmap loadImageSync(String uri, CsTargetImageSize size, CsDisplayImageOptions options) {
        // A null size is passed on as null; otherwise width and height are copied as given, so 200
        // by 100 becomes ImageSize(200, 100).
        ImageSize s = size == null ? null : new ImageSize(size.getWidth(), size.getHeight());
        return mLoader.loadImageSync(uri, s, opts(options));
    }

    @Override
    public boolean removeFromMemCache(String uri) {
        // Success is judged by comparing key counts before and after the removal: 5 keys before
        // and 4 after gives true. MemoryCacheUtils removes each key generated for this uri, so
        // removing several sizes also gives true, while no match leaves the count equal and gives
        // false.
        int before = mLoader.getMemoryCache().keys().size();
        MemoryCacheUtils.removeFromCache(uri, mLoader.getMemoryCache());
        return mLoader.getMemoryCache().keys().size() < before;
    }

    @Override
    public boolean removeFromDiscCache(String uri, CsDisplayImageOptions options) {
        // The answer is whatever the loader's disk cache reports about removing the uri's file.
        return mLoader.getDiskCache().remove(uri);
    }

    @Override
    public File getDiscCacheFile(String uri, CsDisplayImageOptions options) {
        // Returns whichever File the loader's disk cache maps this uri to.
        return mLoader.getDiskCache().get(uri);
    }
}
