package com.nd.smartcan.appfactory.keying;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Order in which the framework's default executor takes queued tasks.
 */
public enum QueueProcessingType {
    FIFO,
    LIFO;

    QueueProcessingType() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
