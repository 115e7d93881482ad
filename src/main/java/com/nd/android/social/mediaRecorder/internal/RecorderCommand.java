/*
 * Controls that a recorder view exposes through getRecorderCommand: start, stop and release
 * recording, query its state, save and restore it through a Bundle, and set the listener, output
 * path, options, audio and video info.
 */
package com.nd.android.social.mediaRecorder.internal;

import android.os.Bundle;

import com.nd.android.social.mediaRecorder.bean.VideoInfo;

public interface RecorderCommand {

    void release();

    boolean isPrepared();

    boolean isReady();

    void startRecording();

    void stopRecording();

    void setVideoInfo(VideoInfo videoInfo);

    boolean isPaused();

    boolean isRecording();

    void saveState(Bundle outState);

    void restoreState(Bundle savedState);

    void setListener(MediaRecorderListener listener);

    void setOutputPath(String path);

    void setOption(RecorderOption option);

    boolean isFinished();

    void setAudioEnabled(boolean audioEnabled);

    int getMaxDuration();

    int getElapsedTime();

    String getOutputPath();

    String getThumbPath();
    
}
