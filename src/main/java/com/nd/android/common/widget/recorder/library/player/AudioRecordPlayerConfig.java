package com.nd.android.common.widget.recorder.library.player;

import com.nd.android.common.widget.player.PlayerCallback;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Options of the recorder library's shared player: the callback told of playback.
 */
public class AudioRecordPlayerConfig {

    private PlayerCallback mCallback;

    public AudioRecordPlayerConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public AudioRecordPlayerConfig(PlayerCallback callback) {
        mCallback = callback;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public PlayerCallback getCallback() {
        return mCallback;
    }
}
