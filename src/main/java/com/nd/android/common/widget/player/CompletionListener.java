/*
 * Registered on the singleton's MediaPlayer in AudioRecordPlayer's initializer, so it runs on
 * every natural end of playback, but not after stop or pause.
 */
package com.nd.android.common.widget.player;

import android.app.Activity;
import android.media.MediaPlayer;
import android.view.WindowManager;

import com.nd.sdp.imapp.fix.Hack;

/**
 * When playback ends, this clears the played path, reports completion, resumes background music
 * and clears the keep-screen-on flag.
 */
class CompletionListener implements MediaPlayer.OnCompletionListener {
    final AudioRecordPlayer player;

    CompletionListener(AudioRecordPlayer player) {
        this.player = player;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // The whole cleanup is skipped while no route controller exists, that is, before the first
        // playVoice; setBackgroundMusicPlay would otherwise call stop on a null controller.
        if (player.mModeStrategy != null) {
            // Cleared before the callback runs, so isPlaying already returns false inside
            // onPlayerCompletion.
            player.mPath = null;
            if (player.mPlayerCallback != null) {
                player.mPlayerCallback.onPlayerCompletion();
            }
                player.setBackgroundMusicPlay();
                if (player.mContext != null && player.mContext instanceof Activity) {
                    ((Activity) player.mContext).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
        }
    }
}
