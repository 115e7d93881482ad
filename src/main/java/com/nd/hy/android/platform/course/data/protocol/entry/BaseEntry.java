package com.nd.hy.android.platform.course.data.protocol.entry;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.hy.android.platform.course.data.exception.CourseBizException;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * The envelope of the course study service's answers: a code (0 is success), a message and the
 * data.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BaseEntry<T> implements Serializable {

    @JsonProperty("code")
    private int code;

    @JsonProperty("message")
    private String message;

    @JsonProperty("data")
    private T data;

    public BaseEntry() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    /** Raises the server's message when the code says the call failed. */
    public void validate() {
        if (code != 0) {
            throw new CourseBizException(message);
        }
    }
}
