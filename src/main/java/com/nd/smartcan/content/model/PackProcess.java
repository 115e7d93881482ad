/*
 * Jackson-bound progress report for a packed download, carrying a numeric process value and a
 * message string. The JSON key names come from two constants used by both the field and accessor
 * annotations, so each key is defined in one place.
 */
package com.nd.smartcan.content.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * @hide 压缩下载 进度接口
 */

public class PackProcess {
    /**
     * Changing either constant renames the key for its field and both of its accessors together.
     */
    private static final String KEY_PROCESS = "process";
    private static final String KEY_MESSAGE = "message";
    /**
     * 下载进度
     */
    @JsonProperty(KEY_PROCESS)
    private double mProcess;
    /**
     * 错误消息
     */
    @JsonProperty(KEY_MESSAGE)
    private String mMessage;
    public PackProcess(){
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 设置下载进度
     * @param process
     */
    @JsonProperty(KEY_PROCESS)
    public void setProcess(final double process) {
        this.mProcess = process;
    }

    /**
     * 获取下载进度
     * @return
     */
    @JsonProperty(KEY_PROCESS)
    public double getProcess() {
        return mProcess;
    }

    /**
     * 设置错误消息
     * @param message
     */
    @JsonProperty(KEY_MESSAGE)
    public void setMessage(final String message) {
        this.mMessage = message;
    }

    /**
     * 获取错误消息
     * @return
     */
    @JsonProperty(KEY_MESSAGE)
    public String getMessage() {
        return mMessage;
    }
}
