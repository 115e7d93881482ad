/*
 * Builds a picture item for the viewer. Each setter writes the inherited Info fields of the
 * builder's single private instance, and build() returns that same instance, so setter calls made
 * after build() still change the returned object.
 */
package com.nd.android.sdp.common.photoviewpager.pojo;

import com.nd.sdp.imapp.fix.Hack;

/**
 * A picture of the photo viewer.
 */
public class PicInfo extends Info {

    private PicInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final PicInfo info = new PicInfo();

        public Builder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public Builder previewUrl(String previewUrl) {
            info.previewUrl = previewUrl;
            return this;
        }

        public Builder url(String url) {
            info.url = url;
            return this;
        }

        public Builder origUrl(String origUrl) {
            info.origUrl = origUrl;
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

        public PicInfo build() {
            // With no url set, the shown image falls back to the original, then the preview. For
            // example, previewUrl p with origUrl o gives url o, and p alone gives p. With none of
            // them set, url stays null.
            if (info.url == null) {
                info.url = info.origUrl != null ? info.origUrl : info.previewUrl;
            }
            return info;
        }
    }
}
