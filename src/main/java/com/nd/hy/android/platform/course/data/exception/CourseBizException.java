package com.nd.hy.android.platform.course.data.exception;

import com.nd.sdp.imapp.fix.Hack;

/**
 * A business failure the course study service reported, with its message.
 */
public class CourseBizException extends RuntimeException {

    public CourseBizException(String message) {
        super(message);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
