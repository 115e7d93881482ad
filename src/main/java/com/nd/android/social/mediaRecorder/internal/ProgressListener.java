package com.nd.android.social.mediaRecorder.internal;

/**
 * Notified each time the recorded video's length changes during recording, and when the
 * preview view changes size.
 */
public interface ProgressListener {

    /**
     * 录视频时长变化
     */
    void onProgress(int position, int duration);

    /**
     * 预览视图尺寸变化
     */
    void onViewSizeChanged(int width, int height);
}
