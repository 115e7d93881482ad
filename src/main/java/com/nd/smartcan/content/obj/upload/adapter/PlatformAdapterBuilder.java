package com.nd.smartcan.content.obj.upload.adapter;

/**
 * The platform adapter for a service's storage platform and authorisation type (only S3 platforms
 * exist; every platform name gets the S3 adapter).
 */
public class PlatformAdapterBuilder {

    public enum Type {
        TOKEN,
        SESSION
    }

    public static PlatformAdapter builder(String platform, Type type) {
        return type == Type.TOKEN ? new S3AdapterByToken() : new S3AdapterBySession();
    }
}
