/*
 * Wraps a Universal Image Loader ImageLoaderConfiguration that is built from an Android Context.
 * The nested Builder forwards each setting to the library builder and returns itself so calls can
 * be chained. build() wraps the library result, and ICsImageLoader.init later unwraps it through
 * getConfiguration(). Any setting left unset keeps the library's default.
 */
package com.nd.smartcan.selfimageloader.core;

import android.content.Context;
import com.nd.sdp.imapp.fix.Hack;

import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

/**
 * Set-up of the content-service image loader (a Universal Image Loader configuration).
 */
public final class CsImageLoaderConfiguration {

    private final ImageLoaderConfiguration mConfiguration;

    private CsImageLoaderConfiguration(ImageLoaderConfiguration configuration) {
        mConfiguration = configuration;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ImageLoaderConfiguration getConfiguration() {
        return mConfiguration;
    }

    public static class Builder {
        private final ImageLoaderConfiguration.Builder mBuilder;

        public Builder(Context context) {
            mBuilder = new ImageLoaderConfiguration.Builder(context);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * The priority goes to the library unchecked, so any range rule is the library's own.
         */
        public Builder threadPriority(int priority) {
            mBuilder.threadPriority(priority);
            return this;
        }

        public Builder discCacheFileNameGenerator(FileNameGenerator generator) {
            mBuilder.diskCacheFileNameGenerator(generator);
            return this;
        }

        public Builder memoryCache(MemoryCache cache) {
            mBuilder.memoryCache(cache);
            return this;
        }

        public Builder tasksProcessingOrder(CsQueueProcessingType type) {
            // Maps the module's own enum onto the library's: LIFO becomes LIFO, and every other
            // value becomes FIFO, including a null type, so passing null does not throw here.
            mBuilder.tasksProcessingOrder(type == CsQueueProcessingType.LIFO ? QueueProcessingType.LIFO
                    : QueueProcessingType.FIFO);
            return this;
        }

        public CsImageLoaderConfiguration build() {
            return new CsImageLoaderConfiguration(mBuilder.build());
        }
    }
}
