/*
 * Runs when the route controller started by PlaybackStarter reports an audio route switch. If the
 * MediaPlayer is playing at that moment, it rewinds to the beginning and tells the player
 * callback; otherwise it does nothing.
 */
package com.nd.android.common.widget.player;

import com.nd.android.common.widget.player.sensor.control.AudioRouteCallback;
import com.nd.sdp.imapp.fix.Hack;

class PlayModeChangeHandler implements AudioRouteCallback {
    final AudioRecordPlayer player;

    PlayModeChangeHandler(AudioRecordPlayer player) {
        this.player = player;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onRouteChange() {
        if (player.mMediaPlayer != null && player.mMediaPlayer.isPlaying()) {
            try {
                // Seeking to 0 restarts the clip on the new route instead of continuing from where
                // it was.
                player.mMediaPlayer.seekTo(0);
                player.mPlayerCallback.onPlayModeChange();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
