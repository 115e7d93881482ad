package com.nd.module_im.chatfilelist.model;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Transfer state of a listed file, the same for uploads and downloads.
 */
public enum FileTransmitState {
    /** Not transferred (never started, or cancelled). */
    TRANSMIT_UNSTART,
    /** Waiting or transferring. */
    TRANSMITTING,
    /** Paused; can be resumed. */
    TRANSMIT_PAUSE,
    /** Done: the file is at its local path. */
    TRANSMIT_SUCCESS,
    /** Failed; can be started again. */
    TRANSMIT_FAIL;

    FileTransmitState() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
