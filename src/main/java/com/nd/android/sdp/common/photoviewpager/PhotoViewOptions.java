package com.nd.android.sdp.common.photoviewpager;

import com.nd.android.sdp.common.photoviewpager.callback.OnPictureLongClickListener;
import com.nd.android.sdp.common.photoviewpager.downloader.ExtraDownloader;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Options of one opening of the photo viewer.
 */
public class PhotoViewOptions {

    private Callback callback;
    private OnPictureLongClickListener onPictureLongClickListener;
    private int defaultPosition;
    private ExtraDownloader extraDownloader;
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

    public ExtraDownloader getExtraDownloader() {
        return extraDownloader;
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

        public Builder extraDownloader(ExtraDownloader downloader) {
            options.extraDownloader = downloader;
            return this;
        }

        public Builder videoCache(IGetVideoCache videoCache) {
            options.videoCache = videoCache;
            return this;
        }

        public PhotoViewOptions build() {
            return options;
        }
    }
}
