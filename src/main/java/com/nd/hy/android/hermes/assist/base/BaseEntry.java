/*
 * Generic wrapper for a server reply with Code, Message and typed Data, filled by Jackson. Callers
 * check a reply with one of two methods. Both treat a nonzero code with a message as an error and
 * post an event when the message names an invalid token. One then throws a checked BizException
 * and the other an unchecked RuntimeException.
 */
package com.nd.hy.android.hermes.assist.base;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.hy.android.commons.bus.EventBus2;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 服务器端返回结果的基类
 */
public class BaseEntry<T> implements Serializable {
    /**
     * 结果编码
     */
    @JsonProperty("Code")
    private int code;
    /**
     * 结果消息
     */
    @JsonProperty("Message")
    private String message;
    /**
     * 业务数据或列表的包装类
     */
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
     * 校验结果 <br/>
     * {@code code != 0 } 且消息不为空时抛出{@link BizException}异常
     */
    public void throwExceptionIfError() throws BizException {
        // A nonzero code with a null message passes without an error, and so does code 0 with any
        // message.
        if (code != 0 && message != null) {
            if (message.contains("UC/AUTH_INVALID_TOKEN")) {
                EventBus2.post("UC/AUTH_INVALID_TOKEN");
            }
            throw new BizException(message);
        }
    }

    public void throwRuntimeExceptionIfError() {
        if (code != 0 && message != null) {
            if (message.contains("UC/AUTH_INVALID_TOKEN")) {
                EventBus2.post("UC/AUTH_INVALID_TOKEN");
            }
            throw new RuntimeException(message);
        }
    }
}
