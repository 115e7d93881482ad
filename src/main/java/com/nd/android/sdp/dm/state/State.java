package com.nd.android.sdp.dm.state;

import com.nd.sdp.imapp.fix.Hack;

/**
 * State of a download task.
 */
public enum State {
    /** Queued, waiting for a free slot. */
    WAITING,
    /** Connected, about to receive data. */
    PREPARED,
    /** Receiving data. */
    LOADING,
    /** Paused by the user; can be resumed. */
    PAUSED,
    /** Cancelled; the partial file is removed. */
    STOPPED,
    /** Done; the file is at its path. */
    COMPLETED,
    /** Failed; can be started again. */
    FAILED;

    State() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
