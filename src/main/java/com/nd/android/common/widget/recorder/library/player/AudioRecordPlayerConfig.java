package com.nd.android.common.widget.recorder.library.player;

import com.nd.android.common.widget.player.PlayerCallback;

/**
 * Options of the recorder library's shared player: the callback told of playback.
 */
public class AudioRecordPlayerConfig {

    private PlayerCallback mCallback;

    public AudioRecordPlayerConfig() {
    }

    public AudioRecordPlayerConfig(PlayerCallback callback) {
        mCallback = callback;
    }

    public PlayerCallback getCallback() {
        return mCallback;
    }
}
