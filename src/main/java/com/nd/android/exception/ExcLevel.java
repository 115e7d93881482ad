package com.nd.android.exception;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Severity of a business exception.
 */
public enum ExcLevel {
    WARN,
    ERROR;

    ExcLevel() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
