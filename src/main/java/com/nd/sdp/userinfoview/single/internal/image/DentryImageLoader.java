/*
 * Plugs DentryImage models into Glide. The factory builds a loader, and the loader creates a fresh
 * fetcher for each load; the fetcher does the actual stream reading.
 */
package com.nd.sdp.userinfoview.single.internal.image;

import android.content.Context;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.stream.StreamModelLoader;
import com.nd.sdp.imapp.fix.Hack;

import java.io.InputStream;

/** Lets Glide load user-info images (DentryImage) as streams, through DentryImageFetcher. */
public class DentryImageLoader implements StreamModelLoader<DentryImage> {

    public DentryImageLoader() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public DataFetcher<InputStream> getResourceFetcher(DentryImage model, int width, int height) {
        // Width and height are ignored because the fetcher receives only the model, so every
        // requested size loads the same stream.
        return new DentryImageFetcher(model);
    }

    public static class Factory implements ModelLoaderFactory<DentryImage, InputStream> {
        public Factory() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public ModelLoader<DentryImage, InputStream> build(Context context, GenericLoaderFactory factories) {
            // Returns a new loader that holds no state; the other factories passed in are not
            // used.
            return new DentryImageLoader();
        }

        /**
         * Nothing to release, since the factory holds no state.
         */
        @Override
        public void teardown() {
        }
    }
}
