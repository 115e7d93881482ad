package com.nd.smartcan.content.upload.adapter;

/**
 * The adapter of a storage platform (only S3 platforms exist).
 */
public class PlatformAdapterBuilder {

    public PlatformAdapter builder(String platform) {
        return new S3PlatFormAdapter();
    }
}
