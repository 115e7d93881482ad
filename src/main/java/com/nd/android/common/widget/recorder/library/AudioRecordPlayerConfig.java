package com.nd.android.common.widget.recorder.library;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Where recordings are written: the folder of the audio files.
 */
public class AudioRecordPlayerConfig {

    private final String mAudioDir;

    public AudioRecordPlayerConfig(String audioDir) {
        mAudioDir = audioDir;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getAudioDir() {
        return mAudioDir;
    }
}
