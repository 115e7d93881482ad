/*
 * Receives download progress, completion and errors, keyed by a task key or URL, and refreshes a
 * task's session when asked.
 */
package com.nd.contentService;

import com.nd.smartcan.core.restful.ResourceException;

public interface ContentCallback {
    void onProgress(String taskKey, long current, long total);

    void onDownloaded(String taskKey, String filePath, String extra);

    void onError(String taskKey, String message, int code);

    void refreshSession(DownloadTask task) throws ResourceException;
}
