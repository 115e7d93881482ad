package com.nd.android.sdp.common.photoviewpager.downloader;

import android.content.Context;

import java.io.File;

/**
 * A downloader the host gives the viewer for originals and videos.
 */
public interface ExtraDownloader {
    void startDownload(String url, File file, String fileId, PhotoViewDownloaderCallback callback);

    void cancelCallBack(String url);

    /** Asks the user (e.g. off Wi-Fi) before a download; answers through callback. */
    void confirmDownload(Context context, PhotoViewConfirmDownloadCallback callback);
}
