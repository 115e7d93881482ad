package com.nd.module_im.im.widget.chat_listitem.item_presenter.itemStragedy;

import android.content.Context;

import com.nd.android.common.widget.player.AudioRecordPlayer;
import com.nd.module_im.R;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.AudioPresenter;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * A received audio bubble: it plays its voice with the playing animation of the received side; once played
 * the bubble is shown as listened to, and the message keeps that.
 */
public class AudioReceiveStragedy implements IAudioStragedy {

    /** The message's extra value that tells its voice was played here. */
    private static final String KEY_PLAYED = "audio_played";

    private final AudioPresenter.View mView;

    public AudioReceiveStragedy(AudioPresenter.View view) {
        mView = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static boolean isPlayed(ISDPMessage message) {
        return "true".equals(message.getExtraValue(KEY_PLAYED));
    }

    @Override
    public void start(ISDPMessage message, Context context) {
        // the voice playing before (maybe this bubble's former one) is stopped first, then this one shows playing
        AudioPlayCallback.play(this, message, context);
        mView.setAnimationViewResource(R.drawable.im_chat_audio_receive_playing);
        mView.read();
        if (!isPlayed(message)) {
            message.addExtValue(KEY_PLAYED, "true", true);
        }
    }

    @Override
    public void stop(Context context) {
        AudioRecordPlayer.INSTANCE.stop();
        mView.setAnimationViewResource(R.drawable.im_chat_audio_receive_play);
    }
}
