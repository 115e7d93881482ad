package com.nd.android.common.widget.recorder.library;

import com.nd.sdp.imapp.fix.Hack;

/**
 * A recording that ended without a usable file (cancelled, too short); the message is shown to the user.
 */
public class RecordException extends Exception {

    public RecordException(String message) {
        super(message);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
