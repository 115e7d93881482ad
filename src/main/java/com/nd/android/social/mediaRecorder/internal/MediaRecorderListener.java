/*
 * Callback set for recorder events: surface readiness, progress with the video path and duration,
 * completion, thumbnail result and failure.
 */
package com.nd.android.social.mediaRecorder.internal;

public interface MediaRecorderListener {
    void onSurfaceReady();
    void onProgress(String videoPath, int duration);
    void onComplete(String videoPath, String thumbPath, String result);
    void onResult(String thumbPath, boolean success);
    void onFailure(String result);
}
