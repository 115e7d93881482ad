package com.nd.module_im.im.widget.chat_listitem.item_presenter.itemStragedy;

import android.content.Context;

import com.nd.android.common.widget.player.AudioRecordPlayer;
import com.nd.android.common.widget.player.AudioRecordPlayerConfig;
import com.nd.android.common.widget.player.PlayerCallback;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.file.IAudioFile;
import nd.sdp.android.im.sdk.im.message.IAudioMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * Plays the voice of an audio bubble on the shared player (any other voice stops first); when it ends, is
 * stopped or paused, the bubble's strategy shows it stopped.
 */
class AudioPlayCallback implements PlayerCallback {

    private final IAudioStragedy mStragedy;
    private final Context mContext;

    AudioPlayCallback(IAudioStragedy stragedy, Context context) {
        mStragedy = stragedy;
        mContext = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** The voice file is the audio file's path: the recording, or where its download lands. */
    static void play(IAudioStragedy stragedy, ISDPMessage message, Context context) {
        IAudioFile file = message instanceof IAudioMessage ? ((IAudioMessage) message).getAudioFile() : null;
        if (file == null) {
            return;
        }
        AudioRecordPlayer.INSTANCE.stop();
        AudioRecordPlayer.INSTANCE.playVoice(StyleUtils.contextThemeWrapperToActivity(context), file.getPath(),
                new AudioRecordPlayerConfig.Builder().setCallback(new AudioPlayCallback(stragedy, context)).build());
    }

    @Override
    public void onPlayerStart() {
        // the bubble already shows it playing
    }

    @Override
    public void onPlayerStop() {
        mStragedy.stop(mContext);
    }

    @Override
    public void onPlayerPause() {
        mStragedy.stop(mContext);
    }

    @Override
    public void onPlayerCompletion() {
        mStragedy.stop(mContext);
    }

    @Override
    public void onPlayModeChange() {
        // speaker or earpiece: the bubble shows the same
    }
}
