package com.nd.android.common.widget.recorder.library.player;

import android.content.Context;

import com.nd.android.common.widget.player.AudioRecordPlayer;
import com.nd.sdp.imapp.fix.Hack;

/**
 * The player used around recording: recording must not pick up a voice being played, so the shared
 * voice player is stopped when the player is released or stopped.
 */
public class AudioRecordPlayer2 {

    private static Context sContext;
    private static AudioRecordPlayerConfig sConfig;

    public AudioRecordPlayer2() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void init(Context context, AudioRecordPlayerConfig config) {
        sContext = context;
        sConfig = config;
    }

    public static void stop() {
        AudioRecordPlayer.INSTANCE.stop();
    }

    public static void release() {
        AudioRecordPlayer.INSTANCE.stop();
        sContext = null;
        sConfig = null;
    }
}
