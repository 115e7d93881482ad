/*
 * Base type for storage-platform upload adapters: a subclass implements a single-request upload
 * and a multipart upload of a file for a session and dentry, each returning a Dentry and free to
 * throw any exception to the caller. The multipart form also takes an Android context, a progress
 * listener and two extra parameters.
 */
package com.nd.smartcan.content.upload.adapter;

import android.content.Context;
import com.nd.sdp.imapp.fix.Hack;

import com.nd.smartcan.content.model.Dentry;
import com.nd.smartcan.datatransfer.listener.IDataProcessListenerForAdapter;

import java.io.File;
import java.util.Map;
import java.util.UUID;

/**
 * Upload of a dentry's file to a storage platform, whole or in parts.
 */
public abstract class PlatformAdapter {

    public PlatformAdapter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public abstract Dentry upload(UUID session, Dentry dentry, String uploadUrl, Map<String, Object> extraUploadParam,
                                  File file) throws Exception;

    /**
     * extraParam is typed as Object, so its form is left to each subclass.
     */
    public abstract Dentry multipartUpload(Context context, IDataProcessListenerForAdapter listener, UUID session,
                                           Dentry dentry, String uploadUrl, Object extraParam,
                                           Map<String, Object> extendUploadParam, File file) throws Exception;
}
