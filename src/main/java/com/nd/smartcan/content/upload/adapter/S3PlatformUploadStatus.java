package com.nd.smartcan.content.upload.adapter;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.obj.upload.adapter.S3UploadStatus;

/**
 * Saved state of a resumable multipart platform upload: the same state as the object uploader's
 * {@link S3UploadStatus} (initiate token, upload id, part ETags).
 */
public class S3PlatformUploadStatus extends S3UploadStatus {
    public S3PlatformUploadStatus() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
