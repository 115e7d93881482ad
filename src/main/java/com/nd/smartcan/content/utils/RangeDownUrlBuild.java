/*
 * Holds the dentry id and path for a content-service download, set by chained calls and read back
 * by getters.
 */
package com.nd.smartcan.content.utils;

import com.nd.sdp.imapp.fix.Hack;

/**
 * The parts of a content-service download URL: dentry id or path, session, size.
 */
public class RangeDownUrlBuild {

    private String mDentryId;
    private String mPath;
    private String mSession;
    private String mSize;

    public RangeDownUrlBuild() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Each setter returns this, so calls chain, e.g. new
     * RangeDownUrlBuild().setDentryId(id).setPath(p).
     */
    public RangeDownUrlBuild setDentryId(String dentryId) {
        mDentryId = dentryId;
        return this;
    }

    public RangeDownUrlBuild setPath(String path) {
        mPath = path;
        return this;
    }

    public String getDentryId() { return mDentryId; }

    public String getPath() { return mPath; }

    public String getSession() { return mSession; }

    public String getSize() { return mSize; }
}
