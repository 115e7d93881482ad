package com.nd.android.common.widget.recorder.library.player;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Options of the recorder library's shared player.
 */
public class AudioRecordPlayerConfig {

    public AudioRecordPlayerConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
