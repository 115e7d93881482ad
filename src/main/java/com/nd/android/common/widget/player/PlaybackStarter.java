/*
 * Runs on the main thread after PrepareOnSubscribe has prepared the MediaPlayer on an IO thread.
 * It starts the route controller unless initModeChange is set, then starts playback and notifies
 * the callback.
 */
package com.nd.android.common.widget.player;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class PlaybackStarter implements Action1<String> {
    final AudioRecordPlayer player;
    final boolean initModeChange;

    PlaybackStarter(AudioRecordPlayer player, boolean initModeChange) {
        this.player = player;
        this.initModeChange = initModeChange;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(String s) {
        if (!initModeChange) {
            player.mModeStrategy.start(player.mContext, player.mModeChangeCallBack);
        }
        player.mMediaPlayer.start();
        player.mPlayerCallback.onPlayerStart();
        // Unsubscribing releases reStartMusic's guard, which returns early while a subscription is
        // still active, so a later playVoice can prepare again.
        player.subscriber.unsubscribe();
    }
}
