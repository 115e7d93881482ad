package com.nd.hy.android.platform.course.data.exception;

/**
 * A business failure the course study service reported, with its message.
 */
public class CourseBizException extends RuntimeException {

    public CourseBizException(String message) {
        super(message);
    }
}
