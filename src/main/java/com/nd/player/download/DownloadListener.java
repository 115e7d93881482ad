/*
 * Lifecycle callbacks for a download: start, prepare, repeated progress, pre-complete and
 * complete, or cancel with an error message. A file already on disk skips straight to
 * pre-complete.
 */
package com.nd.player.download;

public interface DownloadListener {

    public void onStart(DownloadTask task, long currentSize);

    public void onPrepare(DownloadTask task, long currentSize, long totalSize);

    public void onDownloading(DownloadTask task, long currentSize, long totalSize);

    public void onPreComplete(DownloadTask task, long totalSize);

    public void onComplete(DownloadTask task, long totalSize);

    public void onCancel(DownloadTask task, long currentSize, long totalSize, String errorMsg);

}
