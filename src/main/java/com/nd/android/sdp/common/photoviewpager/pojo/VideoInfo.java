/*
 * Builds a video item for the viewer. bigthumb fills the inherited url and thumb fills previewUrl,
 * so the picture fields show the thumbnails, while videoUrl, held only here, is what plays.
 * build() returns the builder's single instance.
 */
package com.nd.android.sdp.common.photoviewpager.pojo;

import com.nd.sdp.imapp.fix.Hack;

/**
 * A video of the photo viewer: shown as its thumbnail, played from videoUrl.
 */
public class VideoInfo extends Info {

    private String videoUrl;

    private VideoInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    @Override
    public boolean isVideo() {
        // Lets callers tell a video from a PicInfo without casting.
        return true;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final VideoInfo info = new VideoInfo();

        public Builder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public Builder videoUrl(String videoUrl) {
            info.videoUrl = videoUrl;
            return this;
        }

        /** The big thumbnail, shown in the viewer. */
        public Builder bigthumb(String bigthumb) {
            info.url = bigthumb;
            return this;
        }

        /** The small thumbnail, shown while the big one loads. */
        public Builder thumb(String thumb) {
            info.previewUrl = thumb;
            return this;
        }

        public Builder size(long size) {
            info.size = size;
            return this;
        }

        public Builder md5(String md5) {
            info.md5 = md5;
            return this;
        }

        public VideoInfo build() {
            // With no big thumbnail, the small one is shown as the image. The builder has no
            // origUrl setter, so origUrl stays null for videos.
            if (info.url == null) {
                info.url = info.previewUrl;
            }
            return info;
        }
    }
}
