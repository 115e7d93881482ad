package com.nd.android.sdp.common.photoviewpager.downloader;

/**
 * Answer to "download this (big) file?": go on, or drop it.
 */
public interface PhotoViewConfirmDownloadCallback {
    void confirm();

    void dismiss();
}
