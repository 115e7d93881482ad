/*
 * Options for one opening of the photo viewer. A Builder fills in the thumbnail callback, the
 * long-press listener and a default position, and the viewer activity reads them back through the
 * getters. Fields left unset stay null, or 0 for the position.
 */
package com.nd.android.sdp.common.photoviewpager;

import com.nd.android.sdp.common.photoviewpager.callback.OnPictureLongClickListener;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Options of one opening of the photo viewer.
 */
public class PhotoViewOptions {

    private Callback callback;
    private OnPictureLongClickListener onPictureLongClickListener;
    /**
     * Stays 0 unless defaultPosition is called on the Builder.
     */
    private int defaultPosition;
    private IGetVideoCache videoCache;

    public PhotoViewOptions() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Callback getCallback() {
        return callback;
    }

    public OnPictureLongClickListener getOnPictureLongClickListener() {
        return onPictureLongClickListener;
    }

    public int getDefaultPosition() {
        return defaultPosition;
    }

    public IGetVideoCache getVideoCache() {
        return videoCache;
    }

    public static class Builder {
        private final PhotoViewOptions options = new PhotoViewOptions();

        public Builder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public Builder callback(Callback callback) {
            options.callback = callback;
            return this;
        }

        public Builder onPictureLongClick(OnPictureLongClickListener listener) {
            options.onPictureLongClickListener = listener;
            return this;
        }

        public Builder defaultPosition(int position) {
            options.defaultPosition = position;
            return this;
        }

        /**
         * Returns the same object every time, so setter calls made after build still change
         * options that have already been built.
         */
        public PhotoViewOptions build() {
            return options;
        }
    }
}
