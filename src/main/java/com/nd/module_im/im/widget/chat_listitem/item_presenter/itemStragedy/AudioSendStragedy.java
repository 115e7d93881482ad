package com.nd.module_im.im.widget.chat_listitem.item_presenter.itemStragedy;

import android.content.Context;

import com.nd.module_im.R;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.AudioPresenter;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * A sent audio bubble: the playing animation of the sent side while it plays.
 */
public class AudioSendStragedy implements IAudioStragedy {

    private final AudioPresenter.View mView;

    public AudioSendStragedy(AudioPresenter.View view) {
        mView = view;
    }

    @Override
    public void start(ISDPMessage message, Context context) {
        mView.setAnimationViewResource(R.drawable.im_chat_audio_send_playing);
    }

    @Override
    public void stop(Context context) {
        mView.setAnimationViewResource(R.drawable.im_chat_audio_send_play);
    }
}
