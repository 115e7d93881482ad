/*
 * Order in which queued image loads run; the configuration builder maps it onto the library's
 * matching QueueProcessingType.
 */
package com.nd.smartcan.selfimageloader.core;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Order of queued image loads.
 */
public enum CsQueueProcessingType {
    FIFO,
    LIFO;

    CsQueueProcessingType() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
