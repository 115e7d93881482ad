package com.nd.module_im.viewInterface.chat.display;

import com.nd.android.sdp.dm.pojo.IDownloadInfo;

import java.io.File;

/**
 * How a received file bubble shows the download of its file.
 */
public interface DownloadDisplay {

    /** Not downloaded: tap to download. */
    void showDownloadIdle();

    /** Downloading: downloaded of total bytes at speed (bytes per second). */
    void showDownloading(long downloaded, long total, float speed);

    /** Back to "tap to download" after a failed or cancelled download. */
    void showDownloadReset();

    /** Downloaded to file: tap to open. */
    void showDownloaded(File file);

    /** Paused: tap to resume, with the part done. */
    void showResumable(IDownloadInfo info);

    // The names BaseItemFileManager calls; the bubbles implement the ones above.

    default void showDownloadPrepare() {
        showDownloadIdle();
    }

    default void showDownloadFailed() {
        showDownloadReset();
    }

    default void showDownloadSuccess(File file) {
        showDownloaded(file);
    }

    default void showDownloadPause(IDownloadInfo info) {
        showResumable(info);
    }
}
