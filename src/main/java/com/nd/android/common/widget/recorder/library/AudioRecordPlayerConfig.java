package com.nd.android.common.widget.recorder.library;

/**
 * Where recordings are written: the folder of the audio files.
 */
public class AudioRecordPlayerConfig {

    private final String mAudioDir;

    public AudioRecordPlayerConfig(String audioDir) {
        mAudioDir = audioDir;
    }

    public String getAudioDir() {
        return mAudioDir;
    }
}
