package com.nd.hy.android.platform.course.data.exception;

import com.nd.sdp.imapp.fix.Hack;

/**
 * A failure to reach or read the course study service (network, conversion).
 */
public class SysException extends RuntimeException {

    public SysException(String message) {
        super(message);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
