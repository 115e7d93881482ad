package com.nd.smartcan.content.upload.adapter;

import com.nd.sdp.imapp.fix.Hack;

/**
 * The adapter of a storage platform (only S3 platforms exist).
 */
public class PlatformAdapterBuilder {

    public PlatformAdapterBuilder() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public PlatformAdapter builder(String platform) {
        return new S3PlatFormAdapter();
    }
}
