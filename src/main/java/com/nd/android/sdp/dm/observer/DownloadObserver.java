package com.nd.android.sdp.dm.observer;

import com.nd.android.sdp.dm.pojo.IDownloadInfo;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Listeners of the download manager. A listener hears about every task and picks its own by URL.
 */
public class DownloadObserver {

    public DownloadObserver() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Download events, by task URL. Each callback has an empty default, so a listener implements
     * only what it needs; {@link #onDownloadListener} gets the whole record on every change.
     */
    public interface OnDownloadLisener {
        default void onPause(String url) {
        }

        default void onComplete(String url) {
        }

        default void onProgress(String url, long currentSize, long totalSize) {
        }

        default void onCancel(String url) {
        }

        /** httpState: the HTTP status, or -1 when no answer came. */
        default void onError(String url, int httpState) {
        }

        default void onDownloadListener(IDownloadInfo downloadInfo) {
        }
    }
}
