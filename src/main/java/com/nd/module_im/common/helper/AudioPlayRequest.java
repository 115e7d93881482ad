package com.nd.module_im.common.helper;

import com.nd.sdp.imapp.fix.Hack;

/**
 * A request to play the audio file of one message.
 */
public class AudioPlayRequest {
    public final String localMsgId;
    public final String path;

    public AudioPlayRequest(String localMsgId, String path) {
        this.localMsgId = localMsgId;
        this.path = path;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
