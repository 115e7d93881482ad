package com.nd.module_im.im.widget.chat_listitem.item_presenter.itemStragedy;

import android.content.Context;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * What an audio bubble shows on its own side (sent or received) when its sound starts and stops.
 */
public interface IAudioStragedy {

    void start(ISDPMessage message, Context context);

    void stop(Context context);
}
