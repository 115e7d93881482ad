package com.nd.module_im.im.widget.chat_listitem.item_presenter.itemStragedy;

import android.content.Context;

import com.nd.module_im.R;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.AudioPresenter;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * A received audio bubble: the playing animation of the received side while it plays; once played
 * the bubble is shown as listened to.
 */
public class AudioReceiveStragedy implements IAudioStragedy {

    private final AudioPresenter.View mView;

    public AudioReceiveStragedy(AudioPresenter.View view) {
        mView = view;
    }

    @Override
    public void start(ISDPMessage message, Context context) {
        mView.setAnimationViewResource(R.drawable.im_chat_audio_receive_playing);
        mView.read();
    }

    @Override
    public void stop(Context context) {
        mView.setAnimationViewResource(R.drawable.im_chat_audio_receive_play);
    }
}
