package com.nd.android.lesson.download;

/**
 * Download state of a lesson resource.
 */
public enum DownloadState {
    NONE, WAITING, DOWNLOADING, PAUSED, FINISHED, FAILED
}
