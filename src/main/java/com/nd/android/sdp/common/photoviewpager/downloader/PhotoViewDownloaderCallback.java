package com.nd.android.sdp.common.photoviewpager.downloader;

/**
 * Progress of a download made by an {@link ExtraDownloader}, by URL.
 */
public interface PhotoViewDownloaderCallback {
    void onPause(String url);

    void onComplete(String url);

    void updateProgress(String url, long current, long total);

    void onError(String url, int errorType);
}
