package com.nd.android.sdp.dm.log;

/**
 * Receives the log lines of a download task.
 */
public interface IDownloadLogger {
    void log(String url, String message);
}
