package com.hy.up91.android.edu.base;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * Envelope of every exam server reply: a code (0 = success), a message and the data.
 */
public class BaseEntry<T> implements Serializable {

    @JsonProperty("Code")
    private int code;

    @JsonProperty("Message")
    private String message;

    @JsonProperty("Data")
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

    /**
     * Throws the server's message when the code tells of a failure.
     */
    public void throwExceptionIfError() throws BizException {
        if (code != 0) {
            throw new BizException(message);
        }
    }

    /**
     * The data, or the server's failure as an unchecked exception (for Rx chains).
     */
    public T getDataOrError() {
        if (code != 0) {
            throw new RuntimeException(message);
        }
        return data;
    }
}
