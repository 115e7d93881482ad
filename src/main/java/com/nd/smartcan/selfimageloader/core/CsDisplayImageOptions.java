/*
 * Wraps Universal Image Loader's DisplayImageOptions so callers of the content-service loader can
 * set display behaviour without using the library types themselves. The nested Builder forwards
 * each setting to a library builder, and build() wraps the library result. getOptions() hands that
 * result back to the loader implementation.
 */
package com.nd.smartcan.selfimageloader.core;

import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;

/**
 * Display options of the content-service image loader (Universal Image Loader options).
 */
public final class CsDisplayImageOptions {

    private final DisplayImageOptions mOptions;

    private CsDisplayImageOptions(DisplayImageOptions options) {
        mOptions = options;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public DisplayImageOptions getOptions() {
        return mOptions;
    }

    public static class Builder {
        /**
         * Memory caching is switched on for every options object built here, and no method of this
         * builder turns it off.
         */
        private final DisplayImageOptions.Builder mBuilder = new DisplayImageOptions.Builder().cacheInMemory(true);

        public Builder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public Builder cacheOnDisk(boolean cache) {
            mBuilder.cacheOnDisk(cache);
            return this;
        }

        public Builder displayer(BitmapDisplayer displayer) {
            mBuilder.displayer(displayer);
            return this;
        }

        public CsDisplayImageOptions build() {
            return new CsDisplayImageOptions(mBuilder.build());
        }
    }
}
