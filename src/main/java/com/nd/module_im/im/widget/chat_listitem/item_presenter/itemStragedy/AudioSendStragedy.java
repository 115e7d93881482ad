package com.nd.module_im.im.widget.chat_listitem.item_presenter.itemStragedy;

import android.content.Context;

import com.nd.android.common.widget.player.AudioRecordPlayer;
import com.nd.module_im.R;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.AudioPresenter;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * A sent audio bubble: it plays its voice with the playing animation of the sent side.
 */
public class AudioSendStragedy implements IAudioStragedy {

    private final AudioPresenter.View mView;

    public AudioSendStragedy(AudioPresenter.View view) {
        mView = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void start(ISDPMessage message, Context context) {
        // the voice playing before (maybe this bubble's former one) is stopped first, then this one shows playing
        AudioPlayCallback.play(this, message, context);
        mView.setAnimationViewResource(R.drawable.im_chat_audio_send_playing);
    }

    @Override
    public void stop(Context context) {
        AudioRecordPlayer.INSTANCE.stop();
        mView.setAnimationViewResource(R.drawable.im_chat_audio_send_play);
    }
}
