package com.nd.android.sdp.common.photoviewpager.pojo;

import com.nd.sdp.imapp.fix.Hack;
import java.io.Serializable;

/**
 * One item of the photo viewer: what is shown while loading (preview) and the image itself (url),
 * with its original, size and md5 when known.
 */
public abstract class Info implements Serializable {

    protected String previewUrl;
    protected String url;
    protected String origUrl;
    protected long size;
    protected String md5;

    public Info() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public String getUrl() {
        return url;
    }

    public String getOrigUrl() {
        return origUrl;
    }

    public long getSize() {
        return size;
    }

    public String getMd5() {
        return md5;
    }

    /** True for a video item. */
    public boolean isVideo() {
        return false;
    }
}
