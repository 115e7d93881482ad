/*
 * Pauses other players by requesting transient music-stream audio focus, and lets them resume by
 * abandoning it. Calls are meant to be paired.
 */
package com.nd.android.common.widget.player;

import android.content.Context;
import android.media.AudioManager;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Pauses other apps' music while a voice plays (takes transient audio focus) and lets it go on
 * after.
 */
public class BackgroundMusicController {

    /**
     * Focus changes are ignored. The same instance must be passed to both request and abandon, or
     * the release would not match the request.
     */
    private static final AudioManager.OnAudioFocusChangeListener FOCUS_LISTENER = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
        }
    };

    public BackgroundMusicController() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void pause(Context context) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Without an AudioManager, both calls do nothing.
        if (am != null) {
            am.requestAudioFocus(FOCUS_LISTENER, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        }
    }

    public static void resume(Context context) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (am != null) {
            am.abandonAudioFocus(FOCUS_LISTENER);
        }
    }
}
