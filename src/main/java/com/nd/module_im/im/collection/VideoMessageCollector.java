package com.nd.module_im.im.collection;

import android.content.Context;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.IVideoMessage;

/**
 * Collects a video message; only a video that has been uploaded (has a remote url) can be collected.
 */
public enum VideoMessageCollector {
    INSTANCE;

    VideoMessageCollector() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void collect(Context context, ISDPMessage message, boolean showToast) {
        if (message instanceof IVideoMessage && ((IVideoMessage) message).getVideoFile() != null
                && ((IVideoMessage) message).getVideoFile().getUrl() == null) {
            throw new IllegalStateException("video not uploaded yet");
        }
        MessageCollector.INSTANCE.collect(context, message, showToast);
    }
}
