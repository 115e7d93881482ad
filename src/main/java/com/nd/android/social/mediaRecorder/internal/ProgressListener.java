package com.nd.android.social.mediaRecorder.internal;

/**
 * Notified each time the recorded video's length changes during recording.
 */
public interface ProgressListener {

    /**
     * 录视频时长变化
     */
    void onProgress(int position, int duration);
}
